/*
 * Member card record built on POJO, with its owner, type, validity, discount, points and balance.
 */
package com.hk.alsalia.pojo;

public class VipCardInfo extends POJO {
    public String CardID	        //(会员卡原始引用ID)
            , CompanyID	            //公司ID
            , CardCode	            //会员卡号
            , OldCardID	            //实际卡号
            , CustomerID	        //客户（POS）
            , CustomerName			//客户名称
            , ValidDate	            //卡有效日期
            , CardTypeID	        //会员卡类型
            , CardTypeName	        //会员卡类型名称
            , Password;
    public double Discount;	    //折扣（0.68，6.8折）
    public double IntegralRate	//(积分倍率)
            , RemainIntegral	//(剩余积分)
            , RemainAmount	    //(余额)
            , IsShopReceive;
    /**
     * This field also hides POJO.AllowUsed.
     */
    public boolean AllowUsed;
    /**
     * Defaults to false.
     */
    public boolean isPW = false;
}
