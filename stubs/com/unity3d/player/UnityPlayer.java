// Stand-in for the Unity engine's player view, which these machines lack: no engine runs in it.
package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Hands a key event to this view's own handling; true when it was handled. */
    public boolean injectEvent(InputEvent event) {
        return event instanceof KeyEvent && dispatchKeyEvent((KeyEvent) event);
    }
}
