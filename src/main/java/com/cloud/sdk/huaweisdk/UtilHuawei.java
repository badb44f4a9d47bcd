package com.cloud.sdk.huaweisdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilHuawei {
    private static final String ORDERS = "huawei_orders";

    /**
     * The order stored as JSON under that key (the developer payload), null when there is none
     * or it doesn't parse.
     */
    public static JSONObject getOrderValueForKey(Context context, String key) {
        String value = context.getSharedPreferences(ORDERS, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            LogTool.e("order " + key + " doesn't parse: " + e.getMessage());
            return null;
        }
    }
}
