/*
 * Holds a remark string together with two identifying strings, syNumber and userAccid, each read
 * and written through a plain getter and setter with no validation.
 */
package com.solratix.syk.bean;

public class MyRemarksBean {

    private String remark;
    private String syNumber;
    private String userAccid;

    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public String getSyNumber() {
        return syNumber;
    }

    public void setSyNumber(String syNumber) {
        this.syNumber = syNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
