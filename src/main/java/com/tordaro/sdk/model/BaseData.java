package com.tordaro.sdk.model;

/** A server answer: ret 1 is success. */
public class BaseData {
    private int ret;
    private String msg;

    public int getRet() { return ret; }
    public String getMsg() { return msg; }
}
