/*
 * Follows a signed-in player's session. The floating buoy view is present while the game is
 * resumed and gone while it is paused. A play session begins after sign-in and ends when the game
 * stops, and both logs carry the same transaction id. The anti-addiction rules act on the
 * account's extras: adults play on, while real-name minors get a non-cancelable exit dialog after
 * ninety minutes. Accounts without real-name status are asked to verify, and a time-up event shows
 * a toast. Dialog checks all go through the dialog titled 提示.
 */
package com.draleren.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PlaySessionTest extends GameTestBase {
    private static final String EXIT_MESSAGE = "按照防沉迷规定，当前的游戏时长已经到达一个半小时，请点击“确定”退出游戏。";
    private static final String VERIFY_MESSAGE = "当前账号还没实名认证，请尽快进行认证。避免影响游戏体验。";

    /**
     * Returns null when no dialog with that title has been shown, so tests can assert that it is
     * absent.
     */
    private static String antiAddictionMessage() {
        AlertDialog dialog = shownDialog("提示");
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String sessionId() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("begin submitPlayerEvent traceId: ")) {
                // Extracts the transactionId value from the first begin log. A message without
                // that field would come back whole, since replaceAll leaves unmatched text alone.
                return item.msg.replaceAll(".*\"transactionId\":\"([^\"]+)\".*", "$1");
            }
        }
        return null;
    }

    @Test
    public void sessionBeginsAndEndsAndBuoyFollowsTheScreen() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // The buoy is found by its tag on the decor view, so its presence shows whether the game
        // has attached it.
        assertNotNull(game.getWindow().getDecorView().findViewWithTag(BuoyClient.FLOAT_VIEW_TAG));
        signIn(game, account("open-7", "p-7", true, true));
        // The log joins userid and the open id with no separator, so open-7 appears as
        // useridopen-7.
        assertTrue(logged("useridopen-7"));
        String sessionId = sessionId();
        assertNotNull(sessionId);

        controller.pause();
        assertNull(game.getWindow().getDecorView().findViewWithTag(BuoyClient.FLOAT_VIEW_TAG));
        controller.resume();
        assertNotNull(game.getWindow().getDecorView().findViewWithTag(BuoyClient.FLOAT_VIEW_TAG));
        // Pausing alone doesn't end the session. Only stop after pause logs the end, with the same
        // id as the begin.
        assertFalse(logged("end submitPlayerEvent"));
        controller.pause().stop();
        assertTrue(logged("end submitPlayerEvent traceId: {\"transactionId\":\"" + sessionId + "\"}"));
    }

    @Test
    public void adultIsLeftToPlay() {
        signIn(startGame(), account("open-1", "p-1", true, true));
        // Two hours is past the ninety-minute limit, yet an adult gets no dialog.
        idle(Duration.ofHours(2));
        assertTrue(logged("IsAdult: true"));
        assertNull(antiAddictionMessage());
    }

    @Test
    public void realNameMinorIsStoppedAfterNinetyMinutes() {
        GameActivity game = startGame();
        signIn(game, account("open-2", "p-2", true, false));
        // The eight seconds of signIn plus 89 minutes is still under ninety minutes, so there is
        // no dialog yet. The next 65 seconds pass the limit and bring it.
        idle(Duration.ofMinutes(89));
        assertTrue(logged("PlayerDuration: 75"));
        assertNull(antiAddictionMessage());
        idle(Duration.ofSeconds(65));
        assertEquals(EXIT_MESSAGE, antiAddictionMessage());
        AlertDialog dialog = shownDialog("提示");
        // The exit dialog can't be dismissed with back or an outside tap; only its button acts.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click is handled through the main looper. Idling for zero runs what is
        // already due, and that finishes the activity and kills the process.
        idle(Duration.ZERO);
        assertTrue(game.isFinishing());
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void playerWithoutRealNameIsAskedToVerify() {
        signIn(startGame(), account("open-3", "p-3", false, false));
        // The verify prompt is up within three seconds of sign-in.
        idle(Duration.ofSeconds(3));
        assertEquals(VERIFY_MESSAGE, antiAddictionMessage());
    }

    @Test
    public void serviceExitShowsToast() {
        startGame();
        // Fires the time-up event right away, with no sign-in first. The game answers with a toast
        // rather than a dialog.
        JosAppsClient.notifyTimeUp();
        assertEquals("你已超出防沉迷规定时间，游戏正在退出", ShadowToast.getTextOfLatestToast());
    }
}
