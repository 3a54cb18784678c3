/*
 * The login answer; info holds the user, or is null when absent.
 */
package com.tordaro.sdk.model;

public class LoginReturn extends BaseData {
    private User info;

    public User getInfo() { return info; }
}
