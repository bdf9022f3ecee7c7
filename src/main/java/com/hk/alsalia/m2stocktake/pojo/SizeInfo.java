/*
 * Holds one size record; the DataRow constructor copies SizeID, SizeCode, SizeName and ModifyDTM
 * by column name.
 */
package com.hk.alsalia.m2stocktake.pojo;

import com.hk.calnovan.hktable.DataRow;

public class SizeInfo {
    public String SizeID, SizeCode, SizeName, ModifyDTM;

    public SizeInfo() {
    }

    public SizeInfo(DataRow dr) {
        SizeID = dr.get("SizeID");
        SizeCode = dr.get("SizeCode");
        SizeName = dr.get("SizeName");
        ModifyDTM = dr.get("ModifyDTM");
    }
}
