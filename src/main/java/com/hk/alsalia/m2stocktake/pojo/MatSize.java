/*
 * Ties one barcode to a material and size pair, filled from a DataRow or from the barcode alone.
 */
package com.hk.alsalia.m2stocktake.pojo;

import com.hk.calnovan.hktable.DataRow;

//商品编号和多个条形编码对应
public class MatSize {
    public Integer id;
    public String MaterialID, SizeID, BarCode;
    public String ModifyDTM;

    public MatSize() {
    }

    /**
     * Material and size are set to empty strings rather than left null, so a bare barcode still
     * has non-null keys.
     */
    public MatSize(String BarCode) {
        this.BarCode = BarCode;
        this.MaterialID = "";
        this.SizeID = "";
    }

    /**
     * The id and ModifyDTM fields are not read from the row and stay null.
     */
    public MatSize(DataRow dr) {
        MaterialID = dr.get("MaterialID");
        SizeID = dr.get("SizeID");
        BarCode = dr.get("BarCode");
    }
}
