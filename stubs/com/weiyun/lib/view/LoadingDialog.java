/* Stand-in for the maker's unserved view library: one loading dialog per Context. */
package com.weiyun.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

public class LoadingDialog {
    private static final Map<Context, Dialog> DIALOGS = new WeakHashMap<>();

    public static void show(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        Dialog dialog = DIALOGS.get(context);
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            DIALOGS.put(context, dialog);
        }
        if (!dialog.isShowing()) dialog.show();
    }

    public static void dismiss(Context context) {
        Dialog dialog = DIALOGS.remove(context);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
