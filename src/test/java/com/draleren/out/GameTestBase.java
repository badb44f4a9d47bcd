/*
 * Shared base for the game tests. It runs each test under Robolectric and resets the static state
 * that outlives one activity. It also offers helpers to start the game, move the main looper's
 * clock, answer the sign-in request with a made-up account, and search shown dialogs and the log.
 * Delayed work in the game only runs when a test calls idle.
 */
package com.draleren.out;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cloud.sdk.huaweisdk.PayAgent;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.account.service.AccountAuthService;

import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Starts the game as the splash does and plays the host's part of the services' screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * This is the request code that the game's sign-in request must carry; signIn asserts it
     * before answering.
     */
    static final int SIGN_IN_REQUEST = 358324023;

    @Before
    public void resetProcessState() {
        // Static fields keep their values from one test to the next. So each test starts with an
        // uninitialised agent, no wait dialog and no queued update.
        PayAgent.IS_INIT = false;
        GameActivity.waitDialog = null;
        AppUpdateClient.setPendingUpdate(null);
    }

    static GameActivity startGame() {
        // setup() runs create, start, postCreate, resume and visible, so the game is on screen
        // when this returns.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static void idle(Duration duration) {
        // Runs every main-looper task that falls due within the duration and moves the clock
        // forward. Delayed posts fire only through this.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits for the sign-in screen that the game opens 8 s after it starts and answers it. */
    static void signIn(GameActivity game, Intent answer) {
        // If eight seconds have not brought a request, getNextStartedActivityForResult gives null
        // and the next line throws.
        idle(Duration.ofSeconds(8));
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        Assert.assertEquals(SIGN_IN_REQUEST, signIn.requestCode);
        Assert.assertEquals(AccountAuthService.ACTION_SIGN_IN, signIn.intent.getAction());
        // Delivers the answer to the game's onActivityResult as RESULT_OK for that same intent.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, answer);
    }

    static Intent account(String openId, String playerId, boolean isRealName, boolean isAdult) {
        // The display name is derived from the player id, so playerId p-42 gives Player p-42.
        return new Intent().putExtra("openId", openId).putExtra("playerId", playerId)
                .putExtra("displayName", "Player " + playerId)
                .putExtra("isRealName", isRealName).putExtra("isAdult", isAdult);
    }

    /** The alert dialog shown with that title, null when none was. */
    static AlertDialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null title into the text null, so a dialog without a title is
            // skipped instead of throwing.
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches a substring of any message under any tag. A text logged earlier in the same
            // test still counts unless ShadowLog was cleared.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
