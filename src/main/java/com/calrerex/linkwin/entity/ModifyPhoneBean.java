/*
 * Holds a response code, message, redirect URL, redirect type and phone number. All are strings,
 * with no checks or derived values, and an unset field stays null.
 */
package com.calrerex.linkwin.entity;

public class ModifyPhoneBean {
    /**
     * These two public constants are for callers to compare with a response field. This class
     * never compares them itself, so matching, null handling and case handling are up to the
     * caller.
     */
    public static final String NEED_RE_BINK = "rebind";  
    public static final String BIND_OK = "sina";
    private String response_code;
    private String response_message;
    private String redirect_url;
    private String redirect_type;
    private String phone_num;

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getResponse_message() {
        return response_message;
    }

    public void setResponse_message(String response_message) {
        this.response_message = response_message;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getPhone_num() {
        return phone_num;
    }



}
