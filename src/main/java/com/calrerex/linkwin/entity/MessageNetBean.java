/*
 * Carries a type, a requestCode, an isNew flag and a success flag. type and isNew have setters but
 * no getters here, while requestCode and success can be both written and read.
 */
package com.calrerex.linkwin.entity;

public class MessageNetBean {
    private int type;
    private int requestCode;
    private boolean isNew;
    private boolean success;

    public void setType(int type) {
        this.type = type;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
