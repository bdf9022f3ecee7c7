package com.hk.alsalia.pojo;

/**
 * 由M1单据的扫码记录操作
 */
public class M1Material extends MaterialSize {
    /**
     * Adds bill-line quantities on top of the inherited material and size fields.
     */
    public String Sequence;//序号
    public int InQty;//"入库数量" shell.InQty AS InQty
    public int OutQty;//出库数量
    public int ReqQty;//要货数量
}
