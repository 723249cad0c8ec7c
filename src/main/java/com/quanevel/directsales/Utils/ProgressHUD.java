/*
 * Builds, configures and shows a centered, lightly dimmed progress dialog carrying a message in
 * one static call, returning it so the caller can dismiss it later.
 */
package com.quanevel.directsales.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevel.directsales.R;

public class ProgressHUD extends Dialog {

  public ProgressHUD(Context context) {
    super(context);
  }

  public ProgressHUD(Context context, int theme) {
    super(context, theme);
  }

  public static ProgressHUD show(Context context, CharSequence message,
                                 boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
    dialog.setTitle("");
    // The content view must be set before findViewById, or the message lookup finds no view.
    dialog.setContentView(R.layout.progress_hud);
    ((TextView) dialog.findViewById(R.id.message)).setText(message);
    dialog.setCancelable(cancelable);
    dialog.setOnCancelListener(cancelListener);
    // The same flag governs back-press and outside-touch cancelling, so false makes the dialog
    // fully blocking.
    dialog.setCanceledOnTouchOutside(cancelable);

    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    // A 0.2 dim leaves the screen behind the dialog mostly visible.
    lp.dimAmount = 0.2f;
    dialog.getWindow().setAttributes(lp);

    dialog.show();

    return dialog;
  }

}
