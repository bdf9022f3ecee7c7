/*
 * Customer record bound to a task. Both constructors stamp time and timeModify with the same
 * current milliseconds.
 */
package com.hk.alsalia.pojo;

import java.util.Date;

/**
 * 绑定
 * 任务（TaskID）
 * 和客户（StorerCode, StorerID）
 * 任务更新了客户,那么原来箱子里面的东西还是属于原客户
 * 但箱内商品的每次添加，都要更新服务器数据
 */
public class Storer {
    public Integer id;
    public Long time = 0L;
    public Long timeModify = 0L;
    /**
     * No default is set, so StorerID and StorerCode are null after the empty constructor, while
     * the card and kind fields start empty.
     */
    public String StorerID;
    public String StorerCode;
    public String CardID = "";
    public String CardName = "";
    public String KindID = "";
    public String StoreKind = "";

    public Storer() {
        time = new Date().getTime();
        timeModify = time;
    }

    public Storer(String StorerID, String StorerCode) {
        this.StorerID = StorerID;
        this.StorerCode = StorerCode;
        time = new Date().getTime();
        timeModify = time;
    }
}
