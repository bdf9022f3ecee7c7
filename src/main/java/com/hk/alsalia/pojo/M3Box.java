package com.hk.alsalia.pojo;

public class M3Box {
    public Integer id;
    public Long time = 0L;
    public String BoxID = "";//箱ID
    public String BoxCode = "";//编号
    public int Qty = 0;//数量
    /**
     * IsOut text and isOut boolean are separate fields, differing only in case.
     */
    public String IsOut = "";//状态:0出箱 1封箱
    public String TransPers = "";//运输方式
    public boolean isOut = false;//开箱标记
}
