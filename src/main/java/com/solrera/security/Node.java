/*
 * Holds one named progress value, a float or a flag, only in key-scaled form: setters multiply by
 * the current key and getters divide by it.
 */
package com.solrera.security;

import com.badlogic.gdx.math.MathUtils;

/**
 * Values for save user progress
 */

public class Node{

    /**
     * key is a random whole number from 99 to 999; with key 100, setValue(5) stores 500 and
     * getValue returns 500 / 100 = 5.
     */
    private float
            key,
            value,
            booleanValue;

    private String name;

    public Node() {}

    public Node(float pValue, String pName) {
        this.name = pName;
        refreshKey();
        setValue(pValue);
    }

    public Node(boolean pBooleanValue, String pName) {
        this.name = pName;
        refreshKey();
        setBooleanValue(pBooleanValue);
    }

    public String getName() {
        return this.name;
    }

    public void setBooleanValue(boolean pValue) {
        // With key 100, true stores 1600 and false stores 800; getBooleanValue checks whether the
        // quotient is 16.
        if (pValue)
            this.booleanValue = this.key * 16;
        else
            this.booleanValue = this.key * 8;
    }

    public boolean getBooleanValue() {
        return this.booleanValue / this.key == 16;
    }

    public float getValue() {
        return value / key;
    }

    public void setValue(float pValue) {
        this.value = key * pValue;
    }

    public void increaseValue(float pAmount) {
        this.value = this.value + key * pAmount;
    }

    public void decreaseValue(float pAmount) {
        this.value = this.value - key * pAmount;
    }

    public void refreshKey() {
        // Both values are read with the old key before it is replaced, otherwise they would be
        // decoded with the new one.
        float clearValue = getValue();
        boolean clearBooleanValue = getBooleanValue();
        this.key = MathUtils.random(99, 999);
        setValue(clearValue);
        setBooleanValue(clearBooleanValue);
    }
}
