/*
 * Holds one scanned code with the material, size, card and price text shown for it, plus its task,
 * box, type and quantity. Its layout matches Barcode, but size is a single matSize text, and only
 * the display fields have getters and setters.
 */
package com.hk.alsalia.pojo;

import java.util.Date;

public class BoxMatInfo {
    /**
     * Same three type values as in Barcode; codeType defaults to Type_Mat.
     */
    public static final int Type_Box = 0;
    public static final int Type_Mat = 1;
    public static final int Type_Other = 2;
    public Integer id;
    public String barcode = "";
    public String matCode = "";
    public String matID = "";
    public String matName = "";
    public String matSize = "";
    public String cardName = "";
    /**
     * Unlike Barcode, price and qty have no defaults, so they stay null after the empty
     * constructor.
     */
    public String price;
    public Integer taskID = 0;
    public Integer boxID = 0;
    public Integer codeType = Type_Mat;
    public Integer qty;
    /**
     * The empty constructor leaves both times at 0; only the five-argument constructor stamps the
     * current time.
     */
    public Long time = 0L;
    public Long timeModify = 0L;
    public String cardID = "";
    public String sizeID = "";
    public Integer codeNumInbox = 0;//箱内扫码数量
    public Integer matNumInbox = 0;//箱内商品种类数量

    public BoxMatInfo(){}
    /**
     * Stamps time with the current milliseconds and copies it to timeModify; the material, card
     * and size text stays empty until set.
     */
    public BoxMatInfo(Integer taskID, Integer BoxID, Integer CodeType, String barcode, Integer quantity) {
        this.taskID = taskID;
        this.boxID = BoxID;
        this.codeType = CodeType;
        this.barcode = barcode;
        this.qty = quantity;
        time = new Date().getTime();
        timeModify = time;
    }

    /**
     * Accessors exist only for matName, qty, barcode, matCode, matSize, cardName and price; all
     * other fields are used directly.
     */
    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatSize() {
        return matSize;
    }

    public void setMatSize(String matSize) {
        this.matSize = matSize;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
