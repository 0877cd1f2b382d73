/*
 * Both hooks are no-ops; the push endpoint token is always null.
 */
package com.dorrotro.android.utils;

import android.content.Context;

public class ExternalAPIs {

    public static void enableCrashlyticsIfNeed(Context context) {

    }

    public static String getPushEndpointToken() {
        return null;
    }
}
