/*
 * Reads an int from the app's manifest meta-data, giving 0 when the package, the bundle or the key
 * is missing. getSiteId returns the channel id and ignores its context.
 */
package com.tordaro.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tordaro.sdk.net.status.BaseInfo;

public class CommonUtils {
    public static int getIntFromMetaData(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? 0 : meta.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getSiteId(Context context) {
        return BaseInfo.gChannelId;
    }
}
