/*
 * Carries four independent int values: type, recv, push and New. Each has a getter and setter with
 * no checks, and an unset value reads as Java's default 0. setNew writes the capitalised New
 * field.
 */
package com.calrerex.linkwin.entity;

public class MessageSwtich {
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    private int type;
    public int getRecv() {
        return recv;
    }
    public void setRecv(int recv) {
        this.recv = recv;
    }
    public int getPush() {
        return push;
    }
    public void setPush(int push) {
        this.push = push;
    }
    public int getNew() {
        return New;
    }
    public void setNew(int new1) {
        New = new1;
    }
    private int recv;
    private int push;
    private int New;
}
