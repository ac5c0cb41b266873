package com.b.a.network;

public class Result {

    private int errorType;          //0 on success, otherwise a failure category
    private int statusCode;
    private String message;     //The URL of the request.
    private String body;
    /**
     * Stays 0 unless the error listener copies the status code of the failed response.
     */
    private int errorStatusCode = 0;
    
    private Object tag; //Caller-supplied tag.
    
    public int getErrorType() {
        return errorType;
    }
    public void setErrorType(int errorCode) {
        this.errorType = errorCode;
    }
    public String getMessage() {
        return message;
    }
    /**
     * Returns this so calls can chain; the other setters return void.
     */
    public Result setMessage(String message) {
        this.message = message;
        return this;
    }
    public int getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    public String getBody() {
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public Object getTag() {
        return tag;
    }
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Same value as getBody.
     */
    public String getText() {
        return body;
    }


    public int getErrorStatusCode() {
        return errorStatusCode;
    }

    public void setErrorStatusCode(int errorStatusCode) {
        this.errorStatusCode = errorStatusCode;
    }
}
