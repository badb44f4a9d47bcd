/*
 * Connects a game's activity lifecycle to HMS services. It loads the AGConnect config from assets,
 * initializes the games kit with an anti-addiction exit, signs the player in, loads the player and
 * tracks play sessions. The host must forward its lifecycle calls and onActivityResult, because
 * sign-in and purchase results arrive only through that method, routed by request code. A
 * successful sign-in loads the current player and reports it to the login listener. It also opens
 * a session and starts a 15-minute anti-addiction poll on the main looper. Purchase results are
 * parsed, consumables are consumed, and delivery info is looked up by developer payload.
 */
package com.cloud.sdk.huaweisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为登录SDK
 */
public class PayAgent {
    // 华为参数
    private static final String PAY_TYPE = "huaweipay";
    private static final String PAY_VERSION = "5.0.4.303";

    /**
     * Static, so the flag is shared by every instance and outlives any single PayAgent. It is set
     * true on a parsed sign-in success and false on a sign-in failure.
     */
    private static boolean isLogin = false;                            // 是否已经登录
    private boolean isPayAgain = false;                // 是否再次支付

    /**
     * Request codes passed to startActivityForResult. onActivityResult compares incoming codes
     * with these two values to choose sign-in or purchase handling, so they must differ from any
     * other request code the host activity uses.
     */
    private static int authRequestCode = 358324023;
    private static int purchaseReqCode = 164612422;

    /**
     * Set only by login, so init failures in onMainActivityCreate reach a listener only if login
     * ran earlier. Every use checks it for null.
     */
    private ILoginResultListener mIECELoginResultListener;
    /**
     * Public static flag that becomes true once JosApps init succeeds. Nothing in this class sets
     * it back to false.
     */
    public static boolean IS_INIT=false;
    /**
     * Stored by onMainActivityCreate and read by the async callbacks: anti-addiction exit, update
     * check, purchase parsing and the extra-info poll. It stays null until that call.
     */
    private Activity mActivity;

    /**
     * Event names passed to submitPlayerEvent, which compares them with equals to decide whether
     * to open or close a session.
     */
    private static String GAMEBEGIN = "GAMEBEGIN";
    private static String GAMEEND = "GAMEEND";

    public void attachBaseContext(Application application) {
        // Overlays the AGConnect config with the contents of agconnect-services.json from the
        // app's assets.
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(application);
        // 从assets读取agconnect-services.json配置
        config.overlayWith(new LazyInputStream(application) {
            @Override
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (Exception e) {
                    // If the asset cannot be opened, the stack trace is printed and null is
                    // returned instead of throwing.
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }

    public void onMainActivityCreate(final Activity activity) {
        // Registers the application with HMS before the JosApps client is created from the same
        // activity.
        HuaweiMobileServicesUtil.setApplication((Application) activity.getApplicationContext());
        mActivity = activity;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);

        // Init uses the game sign-in params plus a callback that fires when the player reaches the
        // anti-addiction limit.
        AppParams appParams = new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // 玩家达到防沉迷时长上限，游戏进行退出处理。
                Toast.makeText(mActivity, "你已超出防沉迷规定时间，游戏正在退出", Toast.LENGTH_LONG).show();
                // The 3000 ms delay lets the long toast show before the activity is finished and
                // the process is killed. System.exit follows killProcess as a second exit step.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 结束当前Activity并退出进程
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 3000);
            }
        });
        Task<Void> task = appsClient.init(appParams);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LogTool.i("初始化成功 | init success , activity=" + activity);
                // After a successful init the update check runs against mActivity, which was
                // stored above before init started.
                IS_INIT=true;
                LogTool.i( "checkAppUpdate.");
                checkAppUpdate(mActivity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogTool.i("huawei init failed, " + e.getMessage());
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int result = apiException.getStatusCode();
                    // Only ApiException failures reach the listener, and only as the numeric
                    // status code turned into a string. Other exceptions are just logged.
                    if(mIECELoginResultListener!=null){
                        mIECELoginResultListener.onFailure(String.valueOf(result));
                    }

                    // 初始化需重试时重新初始化
                    if (result == 907135003) {
                        // For status 907135003 the whole method runs again with the stored
                        // activity, which creates a new init task and a new buoy client. Any other
                        // code stops here.
                        onMainActivityCreate(mActivity);
                    }
                }
            }
        });

        // The buoy client is created right after init is requested, not in the success callback.
        // So onPause and onResume find it non-null even while init is still pending.
        mBuoyClient = Games.getBuoyClient(mActivity);

    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
        // Closes the current session, if one is open. submitPlayerEvent ignores the call until a
        // player has been loaded.
        submitPlayerEvent(GAMEEND);
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
        LogTool.i("onPause activity=" + activity);
        // The null check covers a pause that happens before onMainActivityCreate has run.
        if(mBuoyClient!=null){
            mBuoyClient.hideFloatWindow();
        }
    }

    public void onResume(Activity activity) {
        LogTool.i("onResume activity=" + activity);
        if(mBuoyClient!=null){
            mBuoyClient.showFloatWindow();
        }
        // Opens a session when none is open. After a stop and resume this starts a new session
        // with a new transaction id.
        submitPlayerEvent(GAMEBEGIN);
    }

    public void onDestroy(Activity activity) {
        // Stops the anti-addiction poll. Without this the runnable would keep reposting itself on
        // the main looper after the activity is gone.
        mHandler.removeCallbacks(mTimeCounterRunnable);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogTool.i("华为 onActivityResult activity=" + activity);
        LogTool.i( "requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // Request codes other than the two stored ones are ignored.
        if (authRequestCode == requestCode) {
            handleSignInResult(data);
        } else if (purchaseReqCode == requestCode) {
            handlePurchaseResult(data);
        }
    }

    private void handlePurchaseResult(Intent data) {
        // Returns early on a null intent, or before onMainActivityCreate has stored an activity,
        // because the IAP client is obtained from that activity.
        if (data == null) {
            LogTool.e("handlePurchaseResult data is null");
            return;
        }
        if (mActivity == null) {
            LogTool.e("handlePurchaseResult mActivity is null.");
            return;
        }

        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
        LogTool.i( "purchaseResultInfo getReturnCode=" + purchaseResultInfo.getReturnCode()
                + ", getErrMsg=" + purchaseResultInfo.getErrMsg());

        // Case 60051 has no break. An already-owned result first consumes a kind-0 purchase that
        // has a token, then continues into the success handling below.
        switch (purchaseResultInfo.getReturnCode()) {
            case -1:
                // 支付失败
                LogTool.i("payment failed.");
                break;
            case 60000:
                // 用户取消支付
                LogTool.i("cancel payment.");
                break;
            case 60051:
                // 检查是否有已拥有但未发货的商品
                LogTool.i("product owned.");
                try {
                    String strInAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    LogTool.i("owned inAppPurchaseData=" + strInAppPurchaseData);
                    if (!TextUtils.isEmpty(strInAppPurchaseData)) {
                        InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(strInAppPurchaseData);
                        // Kind 0 is treated as a consumable here, the same as in the kind-0 branch
                        // of the success case.
                        if (inAppPurchaseData.getKind() == 0) {
                            if (!TextUtils.isEmpty(inAppPurchaseData.getPurchaseToken())) {
                                consumeOwnedPurchase(mActivity, inAppPurchaseData.getPurchaseToken(), true);
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogTool.i("product owned inAppPurchaseData failed.");
                }
                // 继续按支付成功处理
            case 0:  // 支付成功
                LogTool.i("payment success.");
                try {
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    // InAppPurchaseData is built from the JSON string. A parse failure throws and
                    // is caught below, which skips every delivery step.
                    InAppPurchaseData inAppData = new InAppPurchaseData(inAppPurchaseData);

                    String product = inAppData.getProductName();
                    LogTool.i("payment success=" + product);
                    String developerPayload = null;
                    // 根据商品类型发货
                    if (inAppData.getKind() == 0) {
                        // 消耗型商品，执行消耗操作
                        consumeOwnedPurchase(mActivity, inAppData.getPurchaseToken(), true);
                    } else if (1 == inAppData.getKind()) {
                        // 非消耗型商品，发货
                        developerPayload = inAppData.getDeveloperPayload();

                        // For kinds 1 and 2 no consume call is made. Delivery info is looked up
                        // with the developer payload as the key and is only logged.
                        JSONObject deliverInfo = UtilHuawei.getOrderValueForKey(mActivity, developerPayload);

                        LogTool.i( "发货信息：" + deliverInfo);

                    } else if (2 == inAppData.getKind()) {
                        // 订阅类商品，发货
                        developerPayload = inAppData.getDeveloperPayload();

                        JSONObject deliverInfo = UtilHuawei.getOrderValueForKey(mActivity, developerPayload);

                        LogTool.i( "发货信息：" + deliverInfo);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogTool.i( "支付成功，InAppPurchaseData解析失败" + e.getMessage());
                }
                // 继续执行下一分支的日志
            case 60006:
                LogTool.i("查询商品类型与PMS定义不符。" + purchaseResultInfo.getErrMsg());
                break;
            default:
                LogTool.i("未知错误。" + purchaseResultInfo.getErrMsg());
                break;
        }
    }

    private void consumeOwnedPurchase(final Activity activity, String purchaseToken, final boolean isPayCallback) {
        // 消耗商品
        // 消耗商品执行权益发货
        LogTool.i("消耗商品执行消耗操作.");

        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // The consume request runs asynchronously, and the delivery lookup happens only in the
        // success callback.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Obtain the execution result.
                LogTool.i( "consumeOwnedPurchase onSuccess ReturnCode=" + result.getReturnCode() + ", returnMsg=" + result.getErrMsg());

                String strInAppPurchaseData = result.getConsumePurchaseData();
                LogTool.i("consumeOwnedPurchase: inAppPurchaseData=" + strInAppPurchaseData);

                // Delivery info is looked up only when the response carries purchase data. An
                // empty string skips it with nothing logged about the skip.
                if (!TextUtils.isEmpty(strInAppPurchaseData)) {
                    // Only JSONException is caught here, which covers a malformed purchase data
                    // string.
                    try {
                        InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(strInAppPurchaseData);
                        String developerPayload = inAppPurchaseData.getDeveloperPayload();

                        JSONObject deliverInfo = UtilHuawei.getOrderValueForKey(activity, developerPayload);

                        LogTool.i( "发货信息：" + deliverInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogTool.i("解析ConsumePurchaseData失败。" + e.getMessage());

                    }


                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Obtain the error code.
                LogTool.i("consumeOwnedPurchase onFailure:");
                LogTool.i(e.getMessage());

                // Status and return code are logged only for IapApiException. Any other exception
                // logs just its message.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    LogTool.i("status=" + status.toString());
                    LogTool.i("returnCode=" + returnCode);
                }
            }
        });
    }

    private void handleSignInResult(Intent intent) {
        if (intent == null) {
            LogTool.i( "handleSignInResult data is null");
            return;
        }
        // The task's outcome is read right away with isSuccessful instead of through attached
        // listeners.
        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(intent);

        if (authAccountTask.isSuccessful()) {
            // The sign-in is successful, and the authAccount object that contains the HUAWEI ID information is obtained.
            LogTool.i("sign in success.");
            isLogin = true;

            AuthAccount authAccount = authAccountTask.getResult();
            LogTool.i("accountFlag:" + authAccount.getAccountFlag());
            // Player loading and the update check both need the stored activity. If
            // onMainActivityCreate never ran, sign-in is marked successful but the listener is
            // never called.
            if(mActivity != null){
                currentPlayerInfo(mActivity);
                LogTool.i( "checkAppUpdate.");
                checkAppUpdate(mActivity);
            }else {LogTool.i( "mActivity is null.");}

        } else {
            // The sign-in failed. Find the failure cause from the status code.
            LogTool.e("parseAuthResultFromIntent failed");
            // The failure path casts the task's exception to ApiException and reports its status
            // code, as a string, to the listener.
            LogTool.e( "登录失败。msg="+((ApiException) authAccountTask.getException()).getStatusCode());
            isLogin = false;
            if(mIECELoginResultListener!=null){
                mIECELoginResultListener.onFailure(String.valueOf(((ApiException) authAccountTask.getException()).getStatusCode()));
            }

        }
    }

    /**
     * mPlayersClient is set when player loading starts, mPlayer only when loading succeeds.
     * submitPlayerEvent needs both, while getPlayerExtraInfo needs only the client.
     */
    private Player mPlayer;
    private PlayersClient mPlayersClient;

    private void currentPlayerInfo(Activity activity) {
        //Obtain a PlayersClient instance.
        mPlayersClient = Games.getPlayersClient(activity);

        //Call the getCurrentPlayer method of the PlayersClient instance to obtain the information about the current player.
        Task<Player> task = mPlayersClient.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                mPlayer = player;
                // The id given to the listener is the openId, or the playerId when openId is null
                // or empty.
                String openid=player.getOpenId();//openId 为空时使用 playerId
                if(TextUtils.isEmpty(player.getOpenId())){
                    openid=player.getPlayerId();
                }

                if (mIECELoginResultListener != null) {
                    mIECELoginResultListener.onSuccess(openid, player.getDisplayName());
                }
                LogTool.i("getPlayerInfo Success, player info: ");
                LogTool.i("getPlayerId=" + player.getPlayerId());
                LogTool.i("getOpenId=" + player.getOpenId());
                LogTool.i("getUnionId=" + player.getUnionId());
                LogTool.i("getDisplayName=" + player.getDisplayName());
                LogTool.i("getLevel=" + player.getLevel());

                // A GAMEBEGIN sent before this point was skipped because mPlayer was still null,
                // so the session is opened here once the player is known.
                submitPlayerEvent(GAMEBEGIN);

                // Removing before posting keeps a single poll chain even if the player is loaded
                // more than once. The first extra-info check runs 3000 ms later, then every 15
                // minutes.
                mHandler.removeCallbacks(mTimeCounterRunnable);
                mHandler.postDelayed(mTimeCounterRunnable, 3000);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogTool.e("getPlayerInfo failed, status: " + apiException.getStatusCode());
                }

            }
        });
    }

    /**
     * Transaction id from the GAMEBEGIN response. Non-null means a session is open. It becomes the
     * eventId for GAMEEND and is passed to getPlayerExtraInfo.
     */
    private String mSessionId;

    // 用户游玩时长信息呈现
    private void submitPlayerEvent(String playerEvent) {
        /*
         用户在游戏中触发了影响游戏内容、对局结果等事件，游戏可在事件发生或结束时，
         调用此接口提交玩家游戏中的动作。
         */
        if (mPlayersClient == null || mPlayer == null) {
            return;
        }
        // Each call starts with a fresh random UUID as eventId. Only a GAMEEND with an open
        // session replaces it with the session id.
        String eventId = UUID.randomUUID().toString();
        if (mSessionId != null && playerEvent.equals(GAMEEND)) {
            // 游戏结束
            eventId = mSessionId;
        }

        // Begin is sent only when no session is open, and end only when one is; any other
        // combination sends nothing. Example: resume sends begin and stores the transaction id; a
        // second resume sends nothing; stop sends end with that id and clears it; the next resume
        // starts a new session.
        if (mSessionId == null && playerEvent.equals(GAMEBEGIN)) {
            // 玩家开始游戏，并生成SESSIONID
            Task<String> task = mPlayersClient.submitPlayerEvent(mPlayer.getPlayerId(), eventId, playerEvent);
            task.addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonRequest = new JSONObject(s);
                        // The session opens only when this response parses and contains
                        // transactionId. Until it arrives, another GAMEBEGIN still sees null and
                        // submits again.
                        mSessionId = jsonRequest.getString("transactionId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    LogTool.i("begin submitPlayerEvent traceId: " + s);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    if (e instanceof ApiException) {
                        int result = ((ApiException) e).getStatusCode();
                        LogTool.i("rtnCode:" + result);
                    }
                }
            });
        } else if (mSessionId != null && playerEvent.equals(GAMEEND)) {
            // The field is cleared before the request is sent. A failed end request therefore
            // still leaves no open session, and the next GAMEBEGIN starts a new one.
            mSessionId = null;
            Task<String> task = mPlayersClient.submitPlayerEvent(mPlayer.getPlayerId(), eventId, playerEvent);
            task.addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogTool.i("end submitPlayerEvent traceId: " + s);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    if (e instanceof ApiException) {
                        int result = ((ApiException) e).getStatusCode();
                        LogTool.i("rtnCode:" + result);
                    }
                }
            });
        }
    }

    private void getPlayerExtraInfo(final Activity activity) {
        if (mPlayersClient == null) {
            return;
        }
        // The current session id is passed, and it is null when no session is open.
        Task<PlayerExtraInfo> task = mPlayersClient.getPlayerExtraInfo(mSessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    LogTool.i("是否实名 IsRealName: " + playerExtraInfo.getIsRealName() + ", 是否成年 IsAdult: " + playerExtraInfo.getIsAdult() + ", 当前玩家对应的playerId: " + playerExtraInfo.getPlayerId() + ", 获取玩家当天的游戏时长，单位为分钟 PlayerDuration: " + playerExtraInfo.getPlayerDuration());

                    String extraMsg = null;
                    boolean isExit = false;

                    // 游戏开发者按照运营需求，接入防沉迷
                    if (playerExtraInfo.getIsRealName()) {
                        // A real-name adult gets no prompt. A real-name minor at 90 or more
                        // minutes today gets an exit dialog, and one under 90 gets nothing. An
                        // account without real-name verification gets a reminder that does not
                        // exit. Example: a minor with 95 minutes sets the message and isExit to
                        // true.
                        if (playerExtraInfo.getIsAdult()) {
                            // 当前用户已经成年，不做防沉迷处理
                            return;
                        }
                        if (playerExtraInfo.getPlayerDuration() >= 90) {
                            extraMsg = "按照防沉迷规定，当前的游戏时长已经到达一个半小时，请点击“确定”退出游戏。";
                            isExit = true;
                        }
                    } else {
                        // 如果当前用户未实名认证，提示玩家进行实名认证
                        extraMsg = "当前账号还没实名认证，请尽快进行认证。避免影响游戏体验。";
                    }
                    if (!TextUtils.isEmpty(extraMsg)) {
                        // Copied into a final local so the click listener can read it.
                        final boolean finalIsExit = isExit;
                        // The dialog is built on the activity passed in, which the poll supplies
                        // as mActivity. With setCancelable(false) it cannot be dismissed by back
                        // press or an outside tap; the button must be pressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage(extraMsg)
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Only the exit case finishes the activity and kills the
                                        // process; the reminder case just closes the dialog.
                                        if (finalIsExit) {
                                            if (mActivity != null) {
                                                mActivity.finish();
                                            }
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }
                                });
                        builder.show();
                    }
                } else {
                    LogTool.i("Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogTool.i("rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    // 每15分钟查询一次玩家附加信息（防沉迷）
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself 900000 ms (15 minutes) after each run, whether or not mActivity is set. Only
     * removeCallbacks, in onDestroy or in currentPlayerInfo before a new post, stops the chain.
     */
    private Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null) {
                getPlayerExtraInfo(mActivity);
            }
            mHandler.postDelayed(this, 900000);
        }
    };

    public void onApplicationLowMemory(Context applicationContext) {

    }

    public void onApplicationCreate(Application application) {

    }

    public void onApplicationTerminate(Context applicationContext) {

    }

    public void onApplicationConfigurationChanged(Context applicationContext, Configuration newConfig) {

    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Returns the fixed type string whatever context is passed.
     */
    public String getType(Context context) {
        return PAY_TYPE;
    }

    public String getVersion(Context context) {
        return PAY_VERSION;
    }

    private void checkAppUpdate(final Activity activity) {
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);

        //检查游戏是否需要更新
        client.checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // A null intent is ignored. Missing extras fall back to -11 for status and -12 for
                // the error code, so those values in the log mean the extra was absent.
                if (intent != null) {
                    //获取更新状态码
                    int status = intent.getIntExtra("status", -11);
                    //获取错误码
                    int rtnCode = intent.getIntExtra("failcause", -12);
                    //获取错误信息
                    String rtnMessage = intent.getStringExtra("failreason");

                    //获取版本更新信息
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // The default update dialog is shown only when the extra holds an
                    // ApkUpgradeInfo. Otherwise only the status line is logged.
                    if (info != null && info instanceof ApkUpgradeInfo) {
                        /** 弹出默认更新弹窗 ***/
                        client.showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                        LogTool.i("checkUpdatePop success");
                    }
                    LogTool.i("onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
                }

            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        });

    }

    public void jumpSpecialArea(Activity activity) {
    }

    public void reportUserGameInfoData(Activity activity, Map userGameInfo) {
    }

    private BuoyClient mBuoyClient;

    /**
     * 调用华为SDK的登录函数
     */
    public void login(final Activity activity, ILoginResultListener loginResultListener) {
        LogTool.i( "华为登录开始 activity=" + activity);
        // The listener is stored at once, so callbacks from the later sign-in and player-loading
        // steps reach it.
        mIECELoginResultListener = loginResultListener;

        // Sign-in starts 3000 ms later on the main looper, using the activity passed here rather
        // than mActivity. The result comes back through onActivityResult with authRequestCode.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                insideLogin(activity);
            }
        }, 3000);

    }

    private void insideLogin(Activity activity) {
        LogTool.i("insideLogin activity=" + activity);
        // Game sign-in params with an ID token requested.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setIdToken().createParams();
        AccountAuthService service = AccountAuthManager.getService(activity, authParams);
        activity.startActivityForResult(service.getSignInIntent(), authRequestCode);
    }

    public void jumpToSubsManagementActivity(final Activity activity){
        StartIapActivityReq req = new StartIapActivityReq();
        // 订阅管理页
        req.setType(2);
        IapClient iapClient = Iap.getIapClient(activity);
        // The task result opens the page: startActivity is called on it only when it is non-null.
        // Failures are only logged.
        Task<StartIapActivityResult> task = iapClient.startIapActivity(req);
        task.addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
            @Override
            public void onSuccess(StartIapActivityResult startIapActivityResult) {
                LogTool.i("jumpToSubsManagementActivity onSuccess");
                if(startIapActivityResult != null){
                    startIapActivityResult.startActivity(activity);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                LogTool.e("jumpToSubsManagementActivity onFailure:"+e.getMessage());
            }
        });
    }
}
