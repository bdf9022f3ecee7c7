/*
 * Carries the bill, line, company, material and size keys together with the new quantity for one
 * size update on an M1 bill line.
 */
package com.hk.alsalia.pojo;

public class M1UpdateSizeRequest {
    public String BillNo, Sequence;
    public String CompanyID;
    public String MaterialID, SizeID;
    public int Qty;
}
