/*
 * Holds one card record; the DataRow constructor copies the four like-named columns, and the empty
 * constructor leaves every field null.
 */
package com.hk.alsalia.m2stocktake.pojo;

import com.hk.calnovan.hktable.DataRow;

public class CardInfo {
    public String CardID, CardCode, CardName, ModifyDTM;

    public CardInfo() {
    }

    public CardInfo(DataRow dr) {
        CardID = dr.get("CardID");
        CardCode = dr.get("CardCode");
        CardName = dr.get("CardName");
        ModifyDTM = dr.get("ModifyDTM");
    }
}
