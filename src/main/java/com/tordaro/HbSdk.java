package com.tordaro;

import com.tordaro.sdk.model.User;
import com.tordaro.sdk.net.status.BaseInfo;

public class HbSdk {
    private static final HbSdk INSTANCE = new HbSdk();

    public static HbSdk getInstance() {
        return INSTANCE;
    }

    /** The logged-in user, from the login result; null before login. */
    public User getUser() {
        return BaseInfo.gSessionObj.getInfo();
    }
}
