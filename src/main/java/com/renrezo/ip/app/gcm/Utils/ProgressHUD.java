/*
 * Creates and shows a borderless busy dialog whose only content is a platform ProgressBar. The
 * static show method is the entry point: it builds the dialog with the Dialog_No_Border style,
 * sets the spinner and the cancel behaviour and listener, then shows the dialog and returns it so
 * the caller can dismiss it later.
 */
package com.renrezo.ip.app.gcm.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.renrezo.ip.app.gcm.R;

/**
 * Borderless busy dialog holding a spinner, shown while a request runs.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressHUD show(Context context, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context, R.style.Dialog_No_Border);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        dialog.setContentView(progressBar);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The dialog is shown before it is returned, so the caller always gets a visible dialog.
        dialog.show();
        return dialog;
    }
}
