/*
 * Card record; it extends POJO, so it also carries id, CompanyID and AllowUsed.
 */
package com.hk.alsalia.pojo;

public class Card extends POJO{
    public String CardID//品牌ID
                  , CardCode//编号
                  , CardName//卡片名称
                  , Sequence;//排序号

    public Card(){}
    /**
     * Sets only the ID and name; CardCode and Sequence stay null.
     */
    public Card(String CardID, String CardName) {
        this.CardID = CardID;
        this.CardName = CardName;
    }
}
