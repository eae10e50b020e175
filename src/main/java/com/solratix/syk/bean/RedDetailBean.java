package com.solratix.syk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet as the pre-read, claim and detail replies give it. mode is a RedModeEnum value,
 * state a RedStateEnum or RealRedStateEnum value (by reply), surplus the shares left (0 after
 * the last one). createTime is a "yyyy-MM-dd HH:mm:ss" string, surplusTimestamp epoch
 * milliseconds of the claim.
 */
public class RedDetailBean {

    private String redOrderNo;
    private String sendAccid;
    private String remark;
    private String desc;
    private int mode;
    private int state;
    private int surplus;
    private Long surplusTimestamp;
    private double amount;
    private String createTime;
    private List<RedUserBean> list = new ArrayList<>();

    public String getRedOrderNo() {
        return redOrderNo;
    }

    public String getSendAccid() {
        return sendAccid;
    }

    public String getRemark() {
        return remark;
    }

    public String getDesc() {
        return desc;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }

    public int getSurplus() {
        return surplus;
    }

    public Long getSurplusTimestamp() {
        return surplusTimestamp;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<RedUserBean> getList() {
        return list;
    }
}
