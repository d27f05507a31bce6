/*
 * A purchasable plan as carried in the plan list response: id, name, period, status, an original
 * and a paid price, and a tag that marks it new, hot or recommended.
 */
package com.daldazo.video.entity;

import com.dalmeren.common.BaseObject;

public class ServicePlan extends BaseObject {
    /**
     * An unset tag field defaults to 0, which equals TAG_NEW rather than TAG_NONE (-1).
     */
    public static final int TAG_NONE = -1;
    public static final int TAG_NEW = 0;
    public static final int TAG_HOT = 1;
    public static final int TAG_RECOMMEND = 2;

    private int id;
    private String name;
    private int period;
    private int status;
    /**
     * Prices are doubles, so a value such as 9.9 is held in binary floating point and may not
     * compare exactly.
     */
    private double orgPrice;
    private double payPrice;
    private int tag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPeriod() {
        return period;
    }

    public int getStatus() {
        return status;
    }

    public int getTag() {
        return tag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgPrice(double orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
