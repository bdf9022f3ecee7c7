/*
 * One cached id, name and code entry, where type stores a CacheType name as a string.
 */
package com.hk.alsalia.pojo;

public class IDNameCache {
    public enum CacheType {Personnel, Stock}

    ;
    public Integer id;
    public String type;//值在：CacheType里面 Personnel, Stock
    public String strID
            , strName
            , strCode;
    /**
     * Starts at 0 until it is set by the caller.
     */
    public Long time = 0L;
}
