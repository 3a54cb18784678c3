/*
 * A user as parsed from the login JSON: uid, uname and the fcm state object.
 */
package com.tordaro.sdk.model;

public class User {
    private String uid;
    private String uname;
    private Ys ys_wz_0001;

    public String getUid() { return uid; }
    public String getUname() { return uname; }
    /**
     * Returns the same uname field as getUname.
     */
    public String getUsername() { return uname; }
    public Ys getYs_wz_0001() { return ys_wz_0001; }

    /** The anti-addiction (fcm) state at login. */
    public static class Ys {
        private int login;

        public int getLogin() { return login; }
    }
}
