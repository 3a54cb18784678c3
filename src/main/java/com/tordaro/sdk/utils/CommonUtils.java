package com.tordaro.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tordaro.sdk.net.status.BaseInfo;

public class CommonUtils {
    /** An int from the app's manifest meta-data; 0 when it has none. */
    public static int getIntFromMateData(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? 0 : meta.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The channel that the game runs under: BaseInfo.gChannelId. */
    public static String getSiteId(Context context) {
        return BaseInfo.gChannelId;
    }
}
