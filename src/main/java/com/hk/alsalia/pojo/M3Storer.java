/*
 * Storer with a checked flag and quantity fields used when picking customers. Each constructor
 * runs the Storer constructor, which stamps time, and then stamps time and timeModify again with a
 * fresh reading.
 */
package com.hk.alsalia.pojo;

import java.util.Date;

public class M3Storer extends Storer {
    public boolean isChecked = false;//选中
    public int QtyAll;//shell.QtyAll
    public int QtyDiff;//多退数量shell.QtyDiff
    /**
     * Starts at 0, while QtyAll and QtyDiff default to 0 as primitives.
     */
    public int QtyConfirm = 0;//配货数据的分拣数量
    public String IsFin = "";//适用范围	0:全市场,1:非财务账
    public String Flag = "";//0起用,1停用

    public M3Storer() {
        super();
        time = new Date().getTime();
        timeModify = time;
    }

    public M3Storer(String StorerID, String StorerCode) {
        super(StorerID, StorerCode);
        time = new Date().getTime();
        timeModify = time;
    }
}
