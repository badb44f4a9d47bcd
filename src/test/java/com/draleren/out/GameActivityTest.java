/*
 * Checks the game screen right after start. A Unity player fills the content view and there is no
 * action bar. Two notices are shown: the agreement notice, built from Constant's texts, and an age
 * notice on top of it. The age notice closes itself after ten seconds while the agreement notice
 * stays. Key presses count as handled only when the player's key listener handles them.
 */
package com.draleren.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cloud.sdk.Constant;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class GameActivityTest extends GameTestBase {

    @Test
    public void hostsUnityPlayerAndShowsBothNotices() {
        GameActivity game = startGame();
        assertNull(game.getActionBar());
        UnityPlayer player = (UnityPlayer) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The test relies on these two being the last dialogs shown, with the agreement notice
        // first.
        AlertDialog notice = (AlertDialog) dialogs.get(dialogs.size() - 2);
        ShadowAlertDialog shadowNotice = shadowOf(notice);
        assertEquals(Constant.ecNoticeTitle, shadowNotice.getTitle().toString());
        assertTrue(shadowNotice.getMessage().toString().startsWith(Constant.ecNoticeSubTitle));
        // This checks a phrase taken from ecNoticeContent.
        assertTrue(shadowNotice.getMessage().toString().contains("《隐私政策》"));
        assertEquals("好的", notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        AlertDialog ageTips = (AlertDialog) dialogs.get(dialogs.size() - 1);
        assertEquals("适龄提示说明", shadowOf(ageTips).getTitle().toString());
        assertEquals("关闭", ageTips.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // After nine seconds the age notice is still up, and one more second closes it, so it
        // stays for more than nine and at most ten seconds.
        idle(Duration.ofSeconds(9));
        assertTrue(ageTips.isShowing());
        idle(Duration.ofSeconds(1));
        assertFalse(ageTips.isShowing());
        assertTrue(notice.isShowing());

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // With no key listener the game reports the key as unhandled. Once the player's listener
        // consumes KEYCODE_A, onKeyDown returns true.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, key));
        player.setOnKeyListener((view, keyCode, event) -> keyCode == KeyEvent.KEYCODE_A);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, key));
    }
}
