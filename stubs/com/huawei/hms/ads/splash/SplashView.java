// Stand-in for HUAWEI Ads' splash view, which these machines lack. No ad is fetched or drawn:
// with no active network the load fails at once with ERROR_NO_AD;
// else the ad counts as loaded and shown, and is dismissed after DISPLAY_MILLIS.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.huawei.hms.ads.AdParam;

public class SplashView extends View {
    public static final int ERROR_NO_AD = 3;
    public static final long DISPLAY_MILLIS = 3000;
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        Log.i("SplashView", "load adId=" + adId + ", orientation=" + orientation);
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onAdFailedToLoad(ERROR_NO_AD);
            return;
        }
        listener.onAdLoaded();
        if (displayListener != null) {
            displayListener.onAdShowed();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, DISPLAY_MILLIS);
    }

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }
}
