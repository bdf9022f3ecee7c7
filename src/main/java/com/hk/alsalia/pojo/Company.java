/*
 * Company record whose CompanyID field comes from POJO and is set by the two-argument constructor.
 */
package com.hk.alsalia.pojo;

public class Company extends POJO {
    public String CompanyName;

    public Company() {
    }

    public Company(String id, String name) {
        this.CompanyID = id;
        this.CompanyName = name;
    }
}
