// Stand-in for HUAWEI Account Kit, which these machines lack. The sign-in screen isn't rebuilt:
// the host answers its Intent with a result Intent. It carries an account when it has the extra
// "playerId" (beside it "openId", "unionId", "displayName", "level", "accountFlag", and the
// booleans "isRealName" and "isAdult"); that account becomes the signed-in one. Otherwise the
// sign-in fails with the int extra "status" (SIGN_IN_CANCELLED when absent) and nobody is signed in.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static final int SIGN_IN_CANCELLED = 2012;
    private static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent intent) {
        signedIn = intent.hasExtra("playerId") ? new AuthAccount(intent.getExtras()) : null;
        if (signedIn == null) {
            int status = intent.getIntExtra("status", SIGN_IN_CANCELLED);
            return Task.forException(new ApiException(new Status(status, "sign-in failed")));
        }
        return Task.forResult(signedIn);
    }

    public static AuthAccount getAuthResult() {
        return signedIn;
    }
}
