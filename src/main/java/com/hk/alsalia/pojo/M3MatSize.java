/*
 * Extends MaterialSize with bill, quantity, box and customer fields used for M3 lines. Three
 * methods test OperType against the codes 0, 1 and 2.
 */
package com.hk.alsalia.pojo;

public class M3MatSize extends MaterialSize {
    /**
     * This primitive long hides the inherited Long time, so code holding a MaterialSize reference
     * reads the other field.
     */
    public long time;
    public String BillNo;
    public String Sequence = "";//"配货序号"sheel.Sequence AS Sequence
    public int QtyAll;//shell.QtyAll
    public int InQty;//" ＴＯ入库数量" shell.InQty 多退数量计算(shell.OperType=0 退货(入库)分拣) as R2QtyAll
    public int QtyDiff;//多退数量shell.QtyDiff 配货数量 = shell.QtyAll-shell.QtyDiff AS R1QtyAll
    public int Qty = 0;//包括调拨/现有库存/成品销售(sowstock.qty)/多拣数量(sowstock.qtyAll)/普通(sowstock.Qty-sowstock.DiffQty)
    public int SowBoxQty;//系统封箱数量 SowBoxQty as SowBoxQty
    public int PickedQty;//已挑拣数量
    public String OperType;//操作类型	0售后换货/1普通/2冲补
    public String BoxWeight;//箱重量
    public String StorerID;
    public String StorerCode;
    public String ExpStorerID;
    public String ExpStorerCode;
    public String SourceBillNo;
    public String SourceBillTypeID;
    public String SowingStorerID;
    public String SowingStorerCode;
    public String ReceiptStatus;
    public String WaveSequence;//0:新建,1:下达,2:配货中,3:打包中,4:出货中
    public String ExchangeObject;//沟通客户
    public String OldStorerID;//原始客户
    public String ExpSowingStorerID;
    public String ExpSowingStorerCode;
    public String CreateType;
    public String BoxSequence;
    public String OperateNode;
    public String VendCustID;
    public String VendCustAddress;//客户地址

    public M3MatSize() {
    }

    /**
     * Copies only the nine identity fields. id, CompanyID, UnitID, Price and AllowUsed keep their
     * defaults, and neither time field is copied.
     */
    public M3MatSize(MaterialSize f) {
        MaterialID = f.MaterialID;
        MaterialCode = f.MaterialCode;
        MaterialShortName = f.MaterialShortName;
        CardID = f.CardID;
        CardName = f.CardName;
        SizeID = f.SizeID;
        SizeName = f.SizeName;
        MatBarcode = f.MatBarcode;
        Barcode = f.Barcode;
    }

    //SheetSowMat
    public boolean OperTypeIsSow() {
        //OperType 0售后换货/1普通/2冲补
        return "0".equals(OperType);
    }

    /**
     * True only for "1". OperType has no default, so while it is null all three checks return
     * false.
     */
    public boolean OperTypeIsSowMat() {
        //OperType 0售后换货/1普通/2冲补
        return "1".equals(OperType);
    }

    /**
     * True only for "2"; the constant is the receiver, so null is safe to test.
     */
    public boolean OperTypeIsPutShelf() {
        //OperType 0售后换货/1普通/2冲补
        return "2".equals(OperType);
    }
}
