/*
 * Warehouse record; it extends POJO, so it carries id and CompanyID.
 */
package com.hk.alsalia.pojo;

public class Stock extends POJO {
    public String StockID//仓库ID
                , StockCode//仓库编号
                , StockName//仓库名称
                , StockTypeName//仓库类别名称
                , OperationAreaID, OperationAreaName//废弃类别名称
                , Email
                , InitStorerFlag
                , Address;//地址
    /**
     * This field hides POJO.AllowUsed, so through a POJO reference the inherited field is read
     * instead.
     */
    public boolean AllowUsed;
}
