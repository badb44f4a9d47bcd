// Stand-in for HUAWEI Account Kit's signed-in account: the extras of the sign-in result.
package com.huawei.hms.support.account.result;

import android.os.Bundle;

public class AuthAccount {
    private final Bundle extras;

    public AuthAccount(Bundle extras) {
        this.extras = extras;
    }

    public int getAccountFlag() {
        return extras.getInt("accountFlag");
    }

    public Bundle getExtras() {
        return extras;
    }
}
