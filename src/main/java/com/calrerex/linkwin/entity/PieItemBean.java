package com.calrerex.linkwin.entity;

/**
 * One slice of a pie chart or one bar of a bar chart: its label and value, plus the bar height in
 * pixels and the height and value shown while the bars grow.
 */
public class PieItemBean {
    private String itemType;
    private float itemValue;
    private int height;
    private float ainmHeight;
    private float animValue;

    public PieItemBean(String itemType, float itemValue) {
        this.itemType = itemType;
        this.itemValue = itemValue;
    }

    public String getItemType() {
        return itemType;
    }

    public float getItemValue() {
        return itemValue;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getAinmHeight() {
        return ainmHeight;
    }

    public void setAinmHeight(float ainmHeight) {
        this.ainmHeight = ainmHeight;
    }

    public float getAnimValue() {
        return animValue;
    }

    public void setAnimValue(float animValue) {
        this.animValue = animValue;
    }
}
