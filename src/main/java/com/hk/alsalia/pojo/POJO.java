/*
 * Base fields shared by Card, Company, Stock, User and VipCardInfo; AllowUsed defaults to false
 * here.
 */
package com.hk.alsalia.pojo;

public class POJO {
    public Integer id;
    public String CompanyID;
    public boolean AllowUsed;
}
