/*
 * Hosts the Unity game and blocks play until an account login through the shared pay agent in
 * MyApp succeeds. onCreate initialises the agent, shows a wait spinner and the notice and age-tip
 * dialogs, then schedules a runnable. That runnable checks every three seconds until the agent
 * reports it is initialised and the activity is in the foreground, and then calls login. A failed
 * login opens a dialog that cannot be cancelled, whose buttons either end the process or call
 * login again. Lifecycle callbacks and activity results are passed on to the Unity player and the
 * pay agent, and onPause and onResume toggle the flag the runnable checks.
 */
package com.draleren.out;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.cloud.sdk.Constant;
import com.cloud.sdk.huaweisdk.ILoginResultListener;
import com.cloud.sdk.huaweisdk.LogTool;
import com.cloud.sdk.huaweisdk.PayAgent;
import com.recy.ecsic.ECNoticeUtil;
import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {

    private static Activity mActivity;
    /**
     * Cleared in onPause and set in onResume; the login runnable only proceeds while it is true,
     * so login never starts while the activity is in the background.
     */
    private boolean isFocusing = true;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts login once PayAgent.IS_INIT is true and the activity is in the foreground; otherwise
     * it re-posts itself 3000 ms later, so it keeps checking until both hold or onDestroy removes
     * it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // SDK未初始化完成或页面不在前台时，每3秒重试一次
            if (isFocusing && PayAgent.IS_INIT) {
                // Clears any pending copy of this runnable before logging in.
                handler.removeCallbacks(runnable);
                // 登录华为账号
                login();
            } else {
                handler.postDelayed(runnable, 3000);
            }
        }
    };
    private final static String HUAWEI_ERROR_7400 = "7400";
    private final static String HUAWEI_ERROR_7021 = "7021";
    private static final String CONTENT_LOGIN = "请登录华为账号,才能继续游戏！";
    private static final String CONTENT_CERT = "请实名认证,才能继续游戏！";
    private static final String TAG = "AndroidMusic";
    /**
     * Shared by every instance and by the static helpers; showProgress creates it on demand and
     * onDestroy resets it to null, so a later activity builds a new dialog with its own context.
     */
    public static ProgressDialog waitDialog = null;

    private static int currErrorCode;
    private long lastTime;

    /**
     * Shows the spinner (nothing happens if it is already showing) and asks the pay agent to log
     * in; both callbacks close the spinner, and only the failure path blocks play with a dialog.
     */
    private void login() {
        showProgress(this);
        MyApp.mPayAgent.login(this, new ILoginResultListener() {

            @Override
            public void onSuccess(String userId, String token) {
                // 判断 userid是否存在
                if (!TextUtils.isEmpty(userId)) {
                    LogTool.d("userid" + userId);
                }
                GameActivity.dismissProgress();
            }

            @Override
            public void onFailure(String errMsg) {

                LogTool.d("login onFailure errMsg=" + errMsg);
                GameActivity.dismissProgress();
                // An error message equal to the 7021 code shows the certification text; every
                // other failure, including a null message, shows the login text.
                if (HUAWEI_ERROR_7021.equals(errMsg)) {
                    showDialogTips(CONTENT_CERT);
                } else {
                    showDialogTips(CONTENT_LOGIN);
                }
            }
        });
    }

    /**
     * Neither back nor an outside touch can dismiss this dialog, so the user must pick Exit, which
     * finishes and ends the process, or Retry, which runs login again and can reopen this dialog
     * on another failure.
     */
    private void showDialogTips(String content) {
        AlertDialog.Builder tipsDialog = new AlertDialog.Builder(this);
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setMessage(content);
        tipsDialog.setCancelable(false);
        tipsDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });

        tipsDialog.setNegativeButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                login();
            }
        });
        tipsDialog.show();
    }

    /**
     * 显示进度条
     */
    private static void showProgress(Context context) {
        // The dialog is built only once, with the context passed on the first call after the field
        // was last reset to null.
        if (null == waitDialog) {
            waitDialog = new ProgressDialog(context);
            waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            waitDialog.setTitle(null);
            waitDialog.setIcon(null);
            waitDialog.setMessage("请稍等,正在处理...");
            waitDialog.setCancelable(false);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setIndeterminate(false);
        }
        // 显示前判断是否显示
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    private static void dismissProgress() {
        if (null != waitDialog) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 应用页面全局设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;

        // 初始化华为支付SDK和应用登录
        showProgress(this);
        MyApp.mPayAgent.onMainActivityCreate(this);
        // 华为帐号登录,在SDK初始化完成之后，才能调用.
        // 华为SDK是异步接口，所以不能确定什么时候能够完成初始化.在这里测试采用了延迟5秒去处理
        handler.postDelayed(runnable, 5 * 1000);


        // demo显示协议弹窗展示代码
        ECNoticeUtil.showMenu(this, true, true, false, false, false,
                Constant.ecNoticeTitle, Constant.ecNoticeSubTitle, Constant.ecNoticeContent, "好的", "");

        // demo显示适龄提示弹窗展示代码
        ECNoticeUtil.showAgeTips(this, 9,
                "适龄提示说明",
                "1.本游戏适用于年满8周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。<br />\n" +
                        "2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用,其他时间不以任何形式向未成年人提供游戏服务。<br />\n" +
                        "3.本游戏以相关趣味故事为题材，通过游戏,玩家能感受到玄幻色彩的美术风格和剧情体验,游戏里有益智玩法，需要玩家通过数值分析策略,来提升自己的能力,完成挑战,有助于培养玩家的逻辑思维,数值分析能力!\n" +
                        "</p>", "关闭", 10000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and kills the process outright; every other key is passed to
        // the Unity player and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        return mUnityPlayer.injectEvent(event);
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        isFocusing = false;
        MyApp.mPayAgent.onPause(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        isFocusing = true;
        MyApp.mPayAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyApp.mPayAgent.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApp.mPayAgent.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable first stops a queued login from running against a destroyed
        // activity.
        handler.removeCallbacks(runnable);
        dismissProgress();
        waitDialog = null;
        MyApp.mPayAgent.onDestroy(this);
        super.onDestroy();
    }

    // 将页面返回结果转交给SDK处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is stored in the static field before the pay agent receives the result.
        currErrorCode = resultCode;
        MyApp.mPayAgent.onActivityResult(this, requestCode, resultCode, data);
    }

}
