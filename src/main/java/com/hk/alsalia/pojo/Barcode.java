/*
 * Records one scanned code within a task and box: its type, quantity, creation and modify times,
 * and the material, card, size and price text for it. Both constructors stamp the current time
 * into time and copy it to timeModify.
 */
package com.hk.alsalia.pojo;

import java.util.Date;

public class Barcode {
    /**
     * The codeType values; a new Barcode defaults to Type_Mat.
     */
    public static final int Type_Box = 0;
    public static final int Type_Mat = 1;
    public static final int Type_Other = 2;
    public Integer id;
    public Integer taskID = 0;
    public Integer boxID = 0;
    public Integer codeType = Type_Mat;
    public String barcode = "";
    public Integer qty = 0;
    /**
     * Milliseconds since the epoch from Date.getTime; both constructors set timeModify to the same
     * value.
     */
    public Long time = 0L;
    public Long timeModify = 0L;
    public String matID = "";
    public String matCode = "";
    public String matName = "";
    public String cardID = "";
    public String cardName = "";
    public String sizeID = "";
    public String sizeName = "";
    public String price = "";
    public Integer codeNumInbox = 0;//箱内扫码数量
    public Integer matNumInbox = 0;//箱内商品种类数量

    public Barcode() {
        time = new Date().getTime();
        timeModify = time;
    }

    /**
     * Only the task, box, type, code and quantity are set here; the material, card, size and price
     * strings stay empty, and the two counters stay 0.
     */
    public Barcode(Integer taskID, Integer BoxID, Integer CodeType, String barcode, Integer quantity) {
        this.taskID = taskID;
        this.boxID = BoxID;
        this.codeType = CodeType;
        this.barcode = barcode;
        this.qty = quantity;
        time = new Date().getTime();
        timeModify = time;
    }
}
