// Stand-in for the HUAWEI games service's anti-addiction facts about a player.
package com.huawei.hms.jos.games.player;

import android.os.Bundle;

public class PlayerExtraInfo {
    private final Bundle account;
    private final int playerDuration;

    /**
     * Adult and real-name flags come from sign-in extras, not the service.
     */
    public PlayerExtraInfo(Bundle account, int playerDuration) {
        this.account = account;
        this.playerDuration = playerDuration;
    }

    public boolean getIsRealName() {
        return account.getBoolean("isRealName");
    }

    public boolean getIsAdult() {
        return account.getBoolean("isAdult");
    }

    public String getPlayerId() {
        return account.getString("playerId");
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
