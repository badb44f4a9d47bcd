// Stand-in for the HUAWEI games service's anti-addiction event.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
