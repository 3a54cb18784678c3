package com.tordaro.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class AuthenticationNoticeDialog {
    /** Shows the anti-addiction notice on the UI thread of a live activity. */
    public static void openFCM(final Activity activity, final String text) {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
