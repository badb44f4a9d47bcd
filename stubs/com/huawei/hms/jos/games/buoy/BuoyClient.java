// Stand-in for the HUAWEI games service's buoy: a small float view on the activity's window.
package com.huawei.hms.jos.games.buoy;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BuoyClient {
    public static final String FLOAT_VIEW_TAG = "hms_buoy";
    private final Activity activity;
    private TextView floatView;

    public BuoyClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds just a 96-pixel TextView tagged hms_buoy to the decor view, not the service's floating
     * buoy.
     */
    public void showFloatWindow() {
        if (floatView == null) {
            floatView = new TextView(activity);
            floatView.setTag(FLOAT_VIEW_TAG);
            floatView.setText("HMS");
            floatView.setTextColor(Color.WHITE);
            floatView.setBackgroundColor(Color.rgb(207, 10, 44));
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, new FrameLayout.LayoutParams(96, 96));
        }
    }

    public void hideFloatWindow() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }
}
