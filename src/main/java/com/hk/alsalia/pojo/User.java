/*
 * User account record built on POJO, with personnel and contact fields.
 */
package com.hk.alsalia.pojo;

public class User extends POJO{
    public String UserID;	        //(用户ID)
    public String UserCode;	        //(员工编号)
    public String UserName;	        //(员工名称)
    public String UserPassword;	    //(密码)
    public String CompanyName;
    public String Email;
    public String tel;
    public String PersonnelID;
    public String PersonnelName;
    /**
     * This field hides POJO.AllowUsed, so through a POJO reference the inherited field is read
     * instead.
     */
    public boolean AllowUsed;

    public User(){}
    /**
     * UserID stays null; the three-argument constructor sets it as well.
     */
    public User(String code, String name) {
        this.UserCode = code;
        this.UserName = name;
    }
    public User(String id, String code, String name) {
        this.UserID = id;
        this.UserCode = code;
        this.UserName = name;
    }
}
