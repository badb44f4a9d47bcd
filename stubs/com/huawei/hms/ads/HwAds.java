// Stand-in for HUAWEI Ads, which these machines lack: nothing is set up, no ad is fetched.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
