/*
 * Drives the launcher activity. It shows a static image on a light-grey layout and swallows back.
 * After two seconds it loads the splash ad in the screen's orientation, and it opens the game and
 * finishes once the ad is dismissed. It finishes at once when it isn't the task's root. It opens
 * the game as soon as the ad fails for lack of network. In multi-window mode it skips the ad and
 * waits for resume. A permission result with the expected request code loads the ad.
 */
package com.draleren.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

public class SplashTest extends GameTestBase {

    private ActivityController<GameSplashActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(GameSplashActivity.class, launcher).setup();
    }

    private static String nextStarted(GameSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Returns null when nothing new was started. Each call takes the next intent off
        // Robolectric's queue, so a start is seen only once.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsImageThenAdThenOpensGameOnce() {
        GameSplashActivity splash = launch().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.rgb(242, 242, 242), ((ColorDrawable) layout.getBackground()).getColor());
        ImageView image = (ImageView) layout.getChildAt(0);
        // The image comes from the drawable named unity_static_splash, looked up by name the same
        // way Ut.getDrawableId does.
        assertEquals(splash.getResources().getIdentifier("unity_static_splash", "drawable", splash.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        // Back is consumed while the splash is up.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // The ad load starts between one and two seconds after launch.
        idle(Duration.ofSeconds(1));
        assertFalse(logged("load adId"));
        idle(Duration.ofSeconds(1));
        // Portrait passes orientation 1; the landscape test below gets 0.
        assertTrue(logged("load adId=game_splash_slot, orientation=1"));
        assertNull(nextStarted(splash));

        // The stub dismisses its ad three seconds after loading, so the game opens at about five
        // seconds and not before.
        idle(Duration.ofSeconds(3));
        assertEquals(GameActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // Ten more seconds start nothing further, so the game is opened only once.
        idle(Duration.ofSeconds(10));
        assertNull(nextStarted(splash));
    }

    @Test
    public void finishesWhenNotTaskRoot() {
        ActivityController<GameSplashActivity> controller = Robolectric.buildActivity(GameSplashActivity.class);
        // This must be set before create, since the splash checks it while being created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        // No pending timer opens the game later either.
        idle(Duration.ofSeconds(10));
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void withoutNetworkOpensGameAsSoonAsTheAdFails() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the stub fails the load at once. The game then opens at the
        // two-second load time, without the three-second display.
        shadowOf(cm).setActiveNetworkInfo(null);
        GameSplashActivity splash = launch().get();
        idle(Duration.ofSeconds(2));
        assertEquals(GameActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void inMultiWindowModeSkipsTheAdAndWaitsForResume() {
        ActivityController<GameSplashActivity> controller = launch();
        shadowOf(controller.get()).setInMultiWindowMode(true);
        controller.pause();
        idle(Duration.ofSeconds(10));
        // Ten seconds of pause in multi-window mode neither load an ad nor open the game. Resume
        // alone then opens the game, with no idling needed.
        assertFalse(logged("load adId"));
        assertNull(nextStarted(controller.get()));
        controller.resume();
        assertEquals(GameActivity.class.getName(), nextStarted(controller.get()));
    }

    @Test
    @Config(qualifiers = "land")
    public void permissionResultShowsLandscapeAd() {
        GameSplashActivity splash = launch().get();
        // A request code of 1 is ignored; only 1002543 loads the ad.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(logged("load adId"));
        splash.onRequestPermissionsResult(1002543, new String[0], new int[0]);
        // Under the land qualifier the orientation passed is 0.
        assertTrue(logged("load adId=game_splash_slot, orientation=0"));
    }
}
