// Stand-in for the notice library com.recy.ecsic, which no registry serves: plain dialogs.
package com.recy.ecsic;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

public class ECNoticeUtil {
    /** The agreement notice; the flags are kept as the caller gives them. */
    public static void showMenu(Activity activity, boolean flag1, boolean flag2, boolean flag3, boolean flag4,
                                       boolean flag5, String title, String subTitle, String content,
                                       String okText, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.concat(subTitle, "\n", Html.fromHtml(content)))
                .setPositiveButton(okText, null);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.show();
    }

    /** The age-rating tips, closed by themselves after closeMillis; the int before the title is kept. */
    public static void showAgeTips(Activity activity, int type, String title, String content,
                                          String buttonText, int closeMillis) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(content))
                .setPositiveButton(buttonText, null)
                .show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, closeMillis);
    }
}
