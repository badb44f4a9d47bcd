// Stand-in for the HUAWEI games service's player: the signed-in account's extras.
package com.huawei.hms.jos.games.player;

import android.os.Bundle;

public class Player {
    private final Bundle account;

    /**
     * Fields come from the sign-in extras, not the games service.
     */
    public Player(Bundle account) {
        this.account = account;
    }

    public String getOpenId() {
        return account.getString("openId");
    }

    public String getPlayerId() {
        return account.getString("playerId");
    }

    public String getUnionId() {
        return account.getString("unionId");
    }

    public String getDisplayName() {
        return account.getString("displayName");
    }

    public int getLevel() {
        return account.getInt("level");
    }
}
