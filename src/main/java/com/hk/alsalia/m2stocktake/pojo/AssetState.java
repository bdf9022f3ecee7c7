/*
 * Plain holder for one asset-state record; the DataRow constructor fills ID, Code and Name, and
 * ModifyDTM stays null.
 */
package com.hk.alsalia.m2stocktake.pojo;

import com.hk.calnovan.hktable.DataRow;

public class AssetState {
    public String ID, Code, Name, ModifyDTM;

    public AssetState() {
    }

    public AssetState(DataRow dr) {
        ID = dr.get("ID");
        Code = dr.get("Code");
        Name = dr.get("Name");
    }
}
