/*
 * Pairs a float price with a long volume; it is Serializable, so instances can be written with
 * Java serialization.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class FiveRange implements Serializable {
    private float price;
    private long volume;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }
}
