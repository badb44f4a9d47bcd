// Stand-in for the HUAWEI games service's players, which these machines lack. The current player is
// the account that AccountAuthManager signed in (else NOT_SIGNED_IN). A GAMEBEGIN event starts a
// session under a new transactionId; other events answer with the eventId handed in. Extra info
// tells the account's flags and the whole minutes since the session began (else UNKNOWN_SESSION).
package com.huawei.hms.jos.games;

import android.os.SystemClock;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayersClient {
    public static final int NOT_SIGNED_IN = 7018;
    public static final int UNKNOWN_SESSION = 7006;
    private static final Map<String, Long> sessionStarts = new HashMap<>();

    public Task<Player> getCurrentPlayer() {
        AuthAccount account = AccountAuthManager.getAuthResult();
        if (account == null) {
            return Task.forException(new ApiException(new Status(NOT_SIGNED_IN, "nobody is signed in")));
        }
        return Task.forResult(new Player(account.getExtras()));
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        String transactionId = eventId;
        if ("GAMEBEGIN".equals(eventType)) {
            transactionId = UUID.randomUUID().toString();
            sessionStarts.put(transactionId, SystemClock.elapsedRealtime());
        }
        return Task.forResult(new JSONObject(Collections.singletonMap("transactionId", transactionId)).toString());
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
        Long start = sessionStarts.get(sessionId);
        AuthAccount account = AccountAuthManager.getAuthResult();
        if (start == null || account == null) {
            return Task.forException(new ApiException(new Status(UNKNOWN_SESSION, "unknown session " + sessionId)));
        }
        int minutes = (int) ((SystemClock.elapsedRealtime() - start) / 60000);
        return Task.forResult(new PlayerExtraInfo(account.getExtras(), minutes));
    }
}
