/*
 * Wraps a single bill header row in a one-row DataTable so that columns can be read by name, and
 * adds two public tables for first-level and second-level detail rows.
 */
package com.hk.alsalia.pojo;

import com.hk.alsalia.hktable.DataColumnCollection;
import com.hk.alsalia.hktable.DataRow;
import com.hk.alsalia.hktable.DataTable;

public class Bill {
    /**
     * Always holds exactly one row, the one given to the constructor.
     */
    DataTable billInfo = new DataTable();
    public String billNo;
    public DataTable detailList;//一级子表
    public DataTable grandsonList;//二级子表

    /**
     * The columns are set before the row is added, and billNo is read only after that, because get
     * reads row 0 of this table.
     */
    public Bill(DataColumnCollection billHeader, DataRow billData) {
        billInfo.setColumns(billHeader);
        billInfo.addRow(billData);
        billNo = get("BillNo");
    }

    /**
     * Always reads row 0, so it returns the header row's value for the given column.
     */
    public String get(String columnName) {
        return billInfo.getValue(0, columnName);
    }
}
