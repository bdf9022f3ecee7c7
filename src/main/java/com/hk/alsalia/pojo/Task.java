/*
 * One scanning task with a label, operator, remarks, creation time, model and source bill.
 */
package com.hk.alsalia.pojo;

import java.util.Date;

public class Task {
    /**
     * The model values; a new Task defaults to Model_Box, and the M3 values match those in M3Bill.
     */
    public static final int Model_Single      = 0;
    public static final int Model_Multi       = 1;
    public static final int Model_Box         = 2;
    public static final int Model_M3_Re       = 3010;//单勾模式根据类型直接启用M3[复勾]垂挂小票散货模式
    public static final int Model_M3_Pick     = 3020;//单勾模式根据类型直接启用M3[捡货]平铺成品模式
    public Integer id;
    public String label = "";//用数字标签的观念,重命名任务时冲突
    public String operator = "";//任务创建人
    public String remarks = "";//备注内容
    public Long time = 0L;//时间戳
    public Integer model = Model_Box;//模式  默认分箱
    public String BillNo = "";
    public String TaskType = "";//单据类型  1:箱内配货,2:配货装箱,3:复勾
    public String SourceBillNo = "";//来源单号
    public String SourceBillTypeID = "";

    public Task() {
    }

    /**
     * Only this constructor stamps time; the empty one leaves it at 0.
     */
    public Task(String lable, String operator, int model) {
        this.label = lable;
        this.operator = operator;
        this.model = model;
        this.time = new Date().getTime();
    }
}
