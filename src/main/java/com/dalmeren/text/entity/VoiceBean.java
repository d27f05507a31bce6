/*
 * Holds an int and a double with plain accessors: setLevel and getLevel use the int field, and
 * setAmount and getAmount use the double field.
 */
package com.dalmeren.text.entity;

public class VoiceBean {

    private int amount;

    private double level;

    public int getLevel() {
        return amount;
    }

    public double getAmount() {
        return level;
    }

    public void setLevel(int level) {
        this.amount = level;
    }

    public void setAmount(double amount) {
        this.level = amount;
    }
}
