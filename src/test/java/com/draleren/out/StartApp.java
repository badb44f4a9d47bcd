/*
 * Runs the app end to end on the main looper, with no assertions. It launches the splash, steps
 * the clock one second at a time until the splash starts an activity, and builds the game from
 * that very intent. It prints every shown dialog, waits for the sign-in request and answers it
 * with an adult, real-name sample account. Then it lets five more seconds run.
 */
package com.draleren.out;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.support.account.service.AccountAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: launches the game as the launcher would, with Robolectric as the host. The host starts
 * each activity that the app asks for and answers the sign-in screen with a sample account.
 * Run it with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(GameSplashActivity.class, launcher).setup().get();
        Intent next = null;
        // Polls in one-second steps; the loop ends only once the splash has started an activity.
        while (next == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Building from the started intent gives the game whatever extras the splash put on it.
        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is cast to AlertDialog, so any other kind of dialog would throw
            // ClassCastException here.
            System.out.println("On screen: " + shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage());
        }
        ShadowActivity.IntentForResult signIn = null;
        // Each poll takes the next queued request. Requests with other actions are passed over,
        // and only a sign-in ends the wait.
        while (signIn == null || !AccountAuthService.ACTION_SIGN_IN.equals(signIn.intent.getAction())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            signIn = shadowOf(game).getNextStartedActivityForResult();
        }
        // These are the same extras that GameTestBase.account builds, with fixed sample values.
        Intent sampleAccount = new Intent().putExtra("openId", "sample-open-id").putExtra("playerId", "sample-player")
                .putExtra("displayName", "Sample Player").putExtra("isRealName", true).putExtra("isAdult", true);
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, sampleAccount);
        // Five seconds let the game's work after sign-in run on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
