/*
 * Describes one shop order: its ids, pay state, creation time, quantity, price text, product,
 * logistics and receiver fields, plus two static helpers that turn a pay_state code into a label
 * and a colour resource. Instances are Serializable, so the ProductDetail in product must be
 * Serializable too, or writing an order fails with NotSerializableException. The helpers take the
 * code as an argument rather than reading a field, so they accept any int, including codes not
 * listed.
 */
package com.calrerex.linkwin.entity;

import com.calrerex.linkwin.R;
import java.io.Serializable;

/**
 * A shop order. pay_state: 10 cancelled, 20 waiting for payment, 30 paid and waiting for
 * shipment, 40 shipped, 60 paid.
 */
public class OrderBean implements Serializable {
    private String id;
    private String show_id;
    private int pay_state;
    private String ctime;
    private int num;
    /**
     * price is kept as a String while num is an int, so a total needs price parsed first.
     */
    private String price;
    private ProductDetail product;
    private String logistics;
    private String logistics_num;
    private String user_name;
    private String user_phone;
    /**
     * province_id, city_id and zone_id are String ids kept beside the free-text address.
     */
    private String province_id;
    private String city_id;
    private String zone_id;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public int getPay_state() {
        return pay_state;
    }

    public void setPay_state(int pay_state) {
        this.pay_state = pay_state;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ProductDetail getProduct() {
        return product;
    }

    public void setProduct(ProductDetail product) {
        this.product = product;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getLogistics_num() {
        return logistics_num;
    }

    public void setLogistics_num(String logistics_num) {
        this.logistics_num = logistics_num;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the Chinese label for a pay_state code. Any code outside 10, 20, 30, 40 and 60, for
     * example 50 or 0, falls to the default label meaning processing, so the result is never null.
     */
    public static String getStateStr(int state) {
        switch (state) {
            case 10:
                return "已取消";
            case 20:
                return "待支付";
            case 30:
                return "待发货";
            case 40:
                return "已发货";
            case 60:
                return "已支付";
            default:
                return "处理中";
        }
    }

    /**
     * The colour resource for a state: waiting for payment stands out, every other state is grey.
     */
    public static int getStateColor(int state) {
        // Example: state 20 gives color1_v2; 10, 30, 60 or an unknown 50 all give font2_v2.
        return state == 20 ? R.color.color1_v2 : R.color.font2_v2;
    }
}
