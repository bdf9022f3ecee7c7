/*
 * Describes one material in one size, with its card, barcodes, unit and price.
 */
package com.hk.alsalia.pojo;

//商品尺码
public class MaterialSize {
    public Integer id;
    public String CompanyID;
    /**
     * Stays 0 until set; neither constructor stamps it.
     */
    public Long time = 0L;
    public String MaterialID
            , MaterialCode//商品编号
            , MaterialShortName//商品名称
            , CardID//品牌ID
            , CardName//品牌名称
            , SizeID//尺码ID
            , SizeName//尺码名称
            , MatBarcode//吊牌条码
            , Barcode;//多条码x多件,暂时放后面
    /**
     * UnitID "" and AllowUsed true are defaults that no constructor changes; Price stays 0.0.
     */
    public String UnitID = "";
    public double Price;// ProRetailPrice
    public boolean AllowUsed = true;

    public MaterialSize() {
    }

    /**
     * The MaterialName argument is stored in MaterialShortName.
     */
    public MaterialSize(String MaterialID, String MaterialCode, String MaterialName
            , String CardID, String CardName
            , String SizeID, String SizeName
            , String MatBarcode, String Barcode
    ) {
        this.MaterialID = MaterialID;
        this.MaterialCode = MaterialCode;
        this.MaterialShortName = MaterialName;
        this.CardID = CardID;
        this.CardName = CardName;
        this.SizeID = SizeID;
        this.SizeName = SizeName;
        this.MatBarcode = MatBarcode;
        this.Barcode = Barcode;
    }
}
