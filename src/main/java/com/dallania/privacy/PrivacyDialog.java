/*
 * A dialog built from the dialog_privacy layout. The tests read and click its views tv_note,
 * tv_privacy_tips, btn_exit and btn_enter.
 */
package com.dallania.privacy;

import android.app.Dialog;
import android.content.Context;

import com.dallania.privacyagent.R;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        //返回键不关闭弹窗
        setCancelable(false);
    }
}
