/*
 * Shows a static splash image, then after two seconds a full-screen splash ad, and then opens
 * GameActivity, with a guard so it starts only once. Moving on depends on two flags: canJump,
 * which needs a second gotoNext call (or a resume with the flag already set) before jumping, and
 * hasJumped, which stops a second launch. gotoNext is reached from ad dismissal, a five-second
 * timeout message, returning to the activity, and multi-window mode, where the ad is skipped; a
 * failed ad load jumps straight away. Back key presses are swallowed while the splash is shown.
 */
package com.draleren.out;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cloud.sdk.Constant;
import com.cloud.sdk.Ut;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

public class GameSplashActivity extends Activity {
    private static final int MSG_AD_TIMEOUT = 1001321;
    private static final String TAG = GameSplashActivity.class.getSimpleName();
    private static final int REQUEST_PERMISSIONS_CODE = 1002543;
    /**
     * Set by the first jump2MainCls call, so later ad, timeout or lifecycle events cannot start
     * GameActivity twice.
     */
    private boolean hasJumped = false;  // 是否已跳转
    /**
     * Two-step gate for gotoNext: a call while false only sets it true, and a call while true
     * jumps. onPause clears it, so an ad that ends while the activity is hidden delays the jump
     * until onRestart or onResume.
     */
    private boolean canJump = false;            // A标记，是否可跳转。当广告已经展现完毕，或者非广告过程(例如请求、展示失败)，可以跳过

    /**
     * 开屏超时handler，作用：
     * 1. 停留在开屏界面超过规定时间，进入应用
     * 2. 防止开屏事件异常，开屏界面一直停留
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.i(TAG, "超时消息回调结束开屏，用于保护开屏异常");
            gotoNext();
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Only continue when this activity is the task root
        if (!isTaskRoot()) {
            finish();
            return;
        }
        //Initialize the HUAWEI Ads SDK
        HwAds.init(getApplicationContext());


        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.rgb(242, 242, 242));
        setContentView(relativeLayout);
        //Set up image
        ImageView bgimageView = new ImageView(this);

        // Looks up the drawable by name through Ut; the image fills the layout beneath the ad view
        // added later.
        int resId = Ut.getDrawableId(this, "unity_static_splash");
        bgimageView.setImageResource(resId);
        RelativeLayout.LayoutParams bglayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(bgimageView, bglayoutParams);
        Handler handler = new Handler(getMainLooper());
        // After 2000 ms the ad is skipped in multi-window mode, which calls gotoNext instead, and
        // shown otherwise.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isMultiWin(GameSplashActivity.this)) {
                    Log.i(TAG, "多窗口模式影响开屏效果，不支持开屏广告");
                    //Determine if the app is in multi-window mode
                    gotoNext();
                    return;
                }

                showAd();
            }
        }, 2000);

    }

    /**
     * show ad.
     */
    public void showAd() {
        int adType;
        int spTime = 5000;

        // Landscape passes 0 as the ad type and every other orientation passes 1.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adType = 0;
        } else {
            adType = 1;
        }

        SplashView splashView = new SplashView(this);
        // addContentView places the ad view over the splash image rather than replacing it.
        addContentView(splashView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //Set audio focus type
        splashView.setAudioFocusType(1);
        //Set advertisement display listeners
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdClick() {

            }
        });

        // add param.
        AdParam adParam = new AdParam.Builder().build();

        // Load the ad with its ID
        splashView.load(Constant.splashAdId, adType, adParam, new SplashView.SplashAdLoadListener() {

            // Call back when loading ads successfully
            @Override
            public void onAdLoaded() {
            }

            // Called when the ad fails to load
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, "onAdFailedToLoad = " + errorCode);
                // A load failure jumps directly and bypasses the canJump gate, so the user is not
                // held on the splash.
                jump2MainCls();
            }

            // Called when the ad is dismissed
            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splashView onAdDismissed");
                gotoNext();
            }

        });

        // Set the timeout time
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, spTime);

    }

    private void jump2MainCls() {
        if (!hasJumped) {
            hasJumped = true;
            Intent intent = new Intent(this, GameActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Judge whether you can jump to the MainActivity.
     *
     */
    private void gotoNext() {
        // Example: after onResume canJump is true, so an ad dismissal jumps at once; if onPause
        // cleared it, the dismissal only sets it true, and the following onRestart or onResume
        // call makes the jump.
        if (canJump) {
            jump2MainCls();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump starts false, so this only sets the flag; on a later resume
        // the flag is true only if gotoNext ran while paused, and then this call jumps.
        if (canJump) {
            gotoNext();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG,"从其他页面回来,马上进入应用");
        gotoNext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the matching request code reloads the ad; other results are ignored.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            showAd();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes back key-down events so the splash cannot be left with back; other keys and
        // back key-up events pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Determine if the app is in multi-window mode
        if (isMultiWin(this)) {
            Log.i(TAG, "onConfigurationChanged多窗口模式影响开屏效果，不支持开屏广告");
            gotoNext();
        }
    }

    private boolean isMultiWin(Activity activity) {
        // isInMultiWindowMode exists only from API 24, so earlier versions always count as
        // single-window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            return true;
        }
        return false;
    }
}
