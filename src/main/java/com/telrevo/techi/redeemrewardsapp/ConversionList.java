package com.telrevo.techi.redeemrewardsapp;

/**
 * An immutable row: amount, date and status are set once and only read after.
 */
public class ConversionList {
    private String amount;
    private String cdate;
    private String status;

    public ConversionList(String amount, String cdate, String status) {
        this.amount = amount;
        this.cdate = cdate;
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public String getCdate() {
        return cdate;
    }

    public String getStatus() {
        return status;
    }
}
