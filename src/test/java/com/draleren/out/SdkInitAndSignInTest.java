/*
 * Covers start-up of the services and sign-in. With the config present at start, init succeeds and
 * then checks for an update; an update dialog appears only when an update is pending. A client
 * section without an app id makes init fail, and the failure is logged with its status code.
 * Sign-in is requested eight seconds after start, but only while the game is resumed, and the wait
 * dialog stays up until an answer comes. A failed sign-in brings a non-cancelable prompt whose
 * retry button asks again. When the activity is recreated, the wait dialog is rebuilt on the new
 * window.
 */
package com.draleren.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.sdk.huaweisdk.PayAgent;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;

public class SdkInitAndSignInTest extends GameTestBase {

    @Test
    public void initSucceedsWithShippedConfigAndChecksForUpdate() {
        startGame();
        assertTrue(PayAgent.IS_INIT);
        assertTrue(GameActivity.waitDialog.isShowing());
        // The update check ran during start-up and found nothing, so no update dialog was shown.
        assertTrue(logged("onUpdateInfo status: " + AppUpdateClient.STATUS_NONE));
        assertNull(shownDialog("发现新版本"));
    }

    @Test
    public void pendingUpdateShowsTheUpdateDialog() {
        // Queues an update in the stub before start so the game's check finds it. The dialog's
        // message is then the version text.
        AppUpdateClient.setPendingUpdate(new ApkUpgradeInfo("2.0.0"));
        startGame();
        assertEquals("2.0.0", shadowOf(shownDialog("发现新版本")).getMessage().toString());
    }

    @Test
    public void initFailsWithoutAppIdAndLogsTheCode() {
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the process-wide config with a client section that has no app_id, so
        // getString("client/app_id") gives null.
        AGConnectServicesConfig.fromContext(app).overlayWith(new LazyInputStream(app) {
            @Override
            public InputStream get(Context context) {
                return new ByteArrayInputStream("{\"client\":{}}".getBytes());
            }
        });
        startGame();
        assertFalse(PayAgent.IS_INIT);
        assertTrue(logged("huawei init failed, Status{statusCode=907135001"));
    }

    @Test
    public void signInGivesPlayerIdWhenOpenIdIsEmpty() {
        GameActivity game = startGame();
        // Five seconds in, no sign-in has been requested yet and the wait dialog is up.
        idle(Duration.ofSeconds(5));
        assertTrue(GameActivity.waitDialog.isShowing());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        // With an empty open id the game logs the player id as the user id, along with the display
        // name from the extras.
        signIn(game, account("", "p-42", true, true));
        assertTrue(logged("useridp-42"));
        assertTrue(logged("getDisplayName=Player p-42"));
        assertFalse(GameActivity.waitDialog.isShowing());
    }

    @Test
    public void failedSignInAsksToVerifyOrToSignInAndRetries() {
        GameActivity game = startGame();
        // An answer carrying status 7021 fails the sign-in and brings the verify prompt.
        signIn(game, new Intent().putExtra("status", 7021));
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请实名认证,才能继续游戏！", shadowOf(tips).getMessage().toString());
        assertFalse(shadowOf(tips).isCancelable());
        // The wait dialog is hidden on failure too, not only on success.
        assertFalse(GameActivity.waitDialog.isShowing());

        assertEquals("重试", tips.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Four seconds after the click, the retried request has been started. Otherwise the next
        // line throws.
        idle(Duration.ofSeconds(4));
        Intent retry = shadowOf(game).getNextStartedActivityForResult().intent;
        // This time the answer is cancelled with status 2001, which brings the sign-in prompt
        // instead of the verify one.
        shadowOf(game).receiveResult(retry, Activity.RESULT_CANCELED, new Intent().putExtra("status", 2001));
        assertEquals("请登录华为账号,才能继续游戏！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noSignInStartsWhilePaused() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.pause();
        // Twenty seconds pass while paused and no sign-in is requested.
        idle(Duration.ofSeconds(20));
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        controller.resume();
        // After resuming, six seconds are enough for the request to appear.
        idle(Duration.ofSeconds(6));
        assertEquals(SIGN_IN_REQUEST, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void recreatedGameShowsTheWaitDialogOnItsOwnWindow() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // recreate destroys the activity and builds a new one under the same controller, so
        // controller.get() returns the new instance.
        controller.recreate();
        assertTrue(GameActivity.waitDialog.isShowing());
        // The dialog's context wraps the new activity. So the static waitDialog was rebuilt for it
        // and not kept from the destroyed one.
        assertSame(controller.get(), ((ContextWrapper) GameActivity.waitDialog.getContext()).getBaseContext());
    }
}
