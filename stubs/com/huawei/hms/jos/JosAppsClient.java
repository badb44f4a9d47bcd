// Stand-in for the HUAWEI games service's init, which these machines lack. init fails with
// NO_APP_ID when the AppGallery Connect config holds no client/app_id. The service's "time is up"
// event is raised only by a caller of notifyTimeUp (a test).
package com.huawei.hms.jos;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    public static final int NO_APP_ID = 907135001;
    private static AntiAddictionCallback antiAddictionCallback;
    private final Context context;

    JosAppsClient(Context context) {
        this.context = context;
    }

    public Task<Void> init(AppParams appParams) {
        if (TextUtils.isEmpty(AGConnectServicesConfig.fromContext(context).getString("client/app_id"))) {
            return Task.forException(new ApiException(new Status(NO_APP_ID, "no client/app_id in the config")));
        }
        antiAddictionCallback = appParams.antiAddictionCallback;
        return Task.forResult(null);
    }

    public static void notifyTimeUp() {
        antiAddictionCallback.onExit();
    }
}
