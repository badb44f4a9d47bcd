package com.cloud.sdk;

import android.content.Context;

public class Ut {
    /**
     * The id of the drawable of that name in the app's package, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
