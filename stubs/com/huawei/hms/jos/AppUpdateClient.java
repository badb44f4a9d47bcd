// Stand-in for the HUAWEI store's update check, which these machines lack. It reports STATUS_UPDATE
// with the pending update only when a caller of setPendingUpdate (a test) set one, else STATUS_NONE.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int STATUS_UPDATE = 7;
    public static final int STATUS_NONE = 3;
    private static ApkUpgradeInfo pendingUpdate;

    public static void setPendingUpdate(ApkUpgradeInfo info) {
        pendingUpdate = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent().putExtra("status", pendingUpdate == null ? STATUS_NONE : STATUS_UPDATE);
        if (pendingUpdate != null) {
            intent.putExtra("updatesdk_update_info", pendingUpdate);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(info.getVersionName())
                .setCancelable(!forceUpdate)
                .setPositiveButton("确定", null)
                .show();
    }
}
