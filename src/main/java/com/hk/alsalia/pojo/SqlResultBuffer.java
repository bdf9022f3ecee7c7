/*
 * Holds one SQL string, its parameter string and the result as JSON text, with company and time.
 */
package com.hk.alsalia.pojo;

public class SqlResultBuffer {
    public Integer id;
    public String CompanyID;
    public String sqlStr;
    public String paramStr;
    public String resultAsJson;
    public Long time;
}
