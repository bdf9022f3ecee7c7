/*
 * Builds one M1 bill detail line from a DataRow. The three quantity columns are converted with
 * Util.toInt, and qty is chosen from them according to the direction passed in.
 */
package com.hk.alsalia.pojo;

import com.hk.alsalia.comm.Util;
import com.hk.alsalia.hktable.DataRow;

public class M1BillDetail {
    public String BillNo, Sequence;
    public String CardID, CardCode, CardName;
    public String MaterialID, MaterialCode, MaterialShortName;
    public String MatBarcode, SizeBarcode, barcode;
    public String SizeID, SizeName;
    public int OutQty, InQty, ReqQty;
    public int qty;
    /**
     * Not set by the constructor, so it stays 0.
     */
    public long time;

    public M1BillDetail(DataRow dr, String type) {
        BillNo = dr.getValue("BillNo");
        Sequence = dr.getValue("Sequence");
        CardID = dr.getValue("CardID");
        CardCode = dr.getValue("CardCode");
        CardName = dr.getValue("CardName");
        MaterialID = dr.getValue("MaterialID");
        MaterialCode = dr.getValue("MaterialCode");
        MaterialShortName = dr.getValue("MaterialShortName");
        MatBarcode = dr.getValue("MatBarcode");
        SizeBarcode = dr.getValue("SizeBarcode");
        // The single barcode is taken from the MatSizeBarCode column, not from MatBarcode or
        // SizeBarcode.
        barcode = dr.getValue("MatSizeBarCode");
        SizeID = dr.getValue("SizeID");
        SizeName = dr.getValue("SizeName");
        OutQty = Util.toInt(dr.getValue("OutQty"));
        InQty = Util.toInt(dr.getValue("InQty"));
        ReqQty = Util.toInt(dr.getValue("ReqQty"));
        // The direction is matched ignoring case, so "output" gives OutQty and "INPUT" gives
        // InQty. Any other value leaves qty at 0, ReqQty is never chosen, and a null type throws
        // NullPointerException.
        if (type.equalsIgnoreCase("Output"))
            qty = OutQty;
        else if (type.equalsIgnoreCase("Input"))
            qty = InQty;
    }
}
