package com.tordaro.sdk.model;

/** The login result; its info is the logged-in user. */
public class LoginReturn extends BaseData {
    private User info;

    public User getInfo() { return info; }
}
