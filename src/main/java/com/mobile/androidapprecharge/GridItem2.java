/*
 * Holds the ten text fields of one <Recharge> element of a recharge history answer, each set
 * through its own setter.
 */
package com.mobile.androidapprecharge;

// One recharge of a history answer (<Recharge> element).
public class GridItem2 {
    /**
     * Every value stays as the answer's text, cost, amount and date included; nothing here parses
     * a number or a date, so an empty or odd value is stored as it came.
     */
    private String servicetype, image, rechargeid, opname, number, cost, amount, status, rechargedate, operatorid;

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRechargeid(String rechargeid) {
        this.rechargeid = rechargeid;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRechargedate(String rechargedate) {
        this.rechargedate = rechargedate;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }
}
