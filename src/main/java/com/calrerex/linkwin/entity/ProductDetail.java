package com.calrerex.linkwin.entity;

import com.calrerex.linkwin.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the default one changes whenever the fields change.
 */
@SuppressWarnings("serial")
public class ProductDetail implements Serializable {

    private String id;    
    private String title;
    private String price;
    private int is_visual;
    private ArrayList<String> img;

    /**
     * @return the id
     */
    public String getId() {
        // Never returns null: an id that StringUtils.isEmpty treats as empty comes back as "".
        return StringUtils.isEmpty(id) ? "" : id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        // Same empty-to-"" rule as getId.
        return StringUtils.isEmpty(title) ? "" : title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the price
     */
    public String getPrice() {
        return StringUtils.isEmpty(price) ? "" : price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return the img
     */
    public ArrayList<String> getImg() {
        // Unlike the text getters this returns the raw list, which may be null. getFirstImg
        // handles that case.
        return img;
    }

    /**
     * @param img the img to set
     */
    public void setImg(ArrayList<String> img) {
        this.img = img;
    }

    /**
     * @return the is_visual
     */
    public int getIs_visual() {
        return is_visual;
    }

    /**
     * @param is_visual the is_visual to set
     */
    public void setIs_visual(int is_visual) {
        this.is_visual = is_visual;
    }

    /**
     * 获取首图
     *
     * @return
     */
    public String getFirstImg() {
        // Returns "" for a null or empty list, otherwise the first entry.
        return (img == null || img.size() == 0) ? "" : img.get(0);
    }
}
