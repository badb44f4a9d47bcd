// Stand-in for HUAWEI Account Kit's sign-in service: its screen isn't rebuilt, the host answers
// the Intent it gives (see AccountAuthManager).
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
