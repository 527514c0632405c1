/*
 * A progress dialog that the back key cannot close. showLoadingDialog shows it only when it is not
 * already showing, and hideLoadingDialog dismisses it.
 */
package com.dallania.privacy;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void showLoadingDialog(Context context) {
        if (!isShowing())
            show();
    }

    public void hideLoadingDialog() {
        dismiss();
    }
}
