/*
 * Holds one M3 bill header: bill number, task, sowing, pick and inbound types, and the customer
 * and storer it is for. Every string defaults to empty, and isSowByCust reads SowingType.
 */
package com.hk.alsalia.pojo;

public class M3Bill {
    /**
     * These carry the same values as Task.Model_M3_Re and Task.Model_M3_Pick.
     */
    public static final int Model_M3_Re       = 3010;//单勾模式根据类型直接启用M3[复勾]垂挂小票散货模式
    public static final int Model_M3_Pick     = 3020;//单勾模式根据类型直接启用M3[捡货]平铺成品模式
    public Integer id;
    /**
     * Stays 0 in both constructors.
     */
    public Long time = 0L;
    public String BillNo = "";
    public String TaskType = "";//单据类型  1:箱内配货,2:配货装箱,3:复勾
    public String SowingType = "";//播种类型
    public String SourceBillNo = "";//来源单号
    public String SourceBillTypeID = "";
    public String PickType = "";//出库类型 1:波次拣货,2:普通出库
    public String InRule = "";//入库规则(1:批发预售,2:会员预售)
    public String Classify = "";//B2C分拣方式 1:拆零分拣,2:按箱分拣,3:直接出库
    public String CheckType = "";//核对类型
    public String IsFin = "";//是否财务账
    public String VendCustID = "";//客户ID
    public String VendCustName = "";//客户名称
    public String ManualBillNo = "";
    public String VendCustLinkMan = "";
    public String SowingStorerID = "";
    public String SowingStorerCode = "";//业务员编号
    public String CreateBoxType = "";

    public M3Bill() {
    }

    public M3Bill(String BillNo) {
        this.BillNo = BillNo;
    }

    /**
     * True only when SowingType is exactly "1"; the default empty string gives false. Because the
     * constant is the receiver, a null SowingType also gives false instead of throwing.
     */
    public boolean isSowByCust() {
        return "1".equals(SowingType);
    }
}
