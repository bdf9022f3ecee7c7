/*
 * Generic value and name pair, with an optional code and id.
 */
package com.hk.alsalia.pojo;

public class ValueName {
    public Integer id;
    public String Value;
    public String Name;
    public String Code;

    public ValueName(){}
    public ValueName(String Value, String Name) {
        this.Value = Value;
        this.Name = Name;
    }
}
