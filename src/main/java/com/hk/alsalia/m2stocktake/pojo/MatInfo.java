/*
 * Holds one material record read from a DataRow, with its card reference and retail price kept as
 * text.
 */
package com.hk.alsalia.m2stocktake.pojo;

import com.hk.calnovan.hktable.DataRow;

public class MatInfo {
    public String MaterialID, MaterialCode, MaterialShortName;
    public String CardID, ProRetailPrice, ModifyDTM;

    public MatInfo() {
    }

    /**
     * Copies six columns by name and keeps each value exactly as the row returns it, so
     * ProRetailPrice is not parsed as a number here.
     */
    public MatInfo(DataRow dr) {
        MaterialID = dr.get("MaterialID");
        MaterialCode = dr.get("MaterialCode");
        MaterialShortName = dr.get("MaterialShortName");
        CardID = dr.get("CardID");
        ProRetailPrice = dr.get("ProRetailPrice");
        ModifyDTM = dr.get("ModifyDTM");
    }
}
