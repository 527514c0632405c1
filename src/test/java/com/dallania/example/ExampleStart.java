/*
 * Nothing is asserted, so the test passes for any served config. Each part prints only when it is
 * present: the PrivacyDialog if it is showing, the latest toast if one was shown, and the class of
 * the next started activity if the launcher started one.
 */
package com.dallania.example;

import android.app.Activity;
import android.app.Dialog;

import com.dallania.privacy.PrivacyDialog;
import com.dallania.privacy.ServerTest;
import com.dallania.privacyagent.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Starts the example game against the stub config server and prints what the screen shows. */
public class ExampleStart extends ServerTest {

    @Test
    public void start() throws Exception {
        Activity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be the LoadingDialog, so both the type and the showing state are
        // checked.
        if (dialog instanceof PrivacyDialog && dialog.isShowing())
            System.out.printf("Dialog%n  title: %s%n  text: %s%n  buttons: [%s] [%s]%n", text(R.id.tv_note),
                    text(R.id.tv_privacy_tips), text(R.id.btn_exit), text(R.id.btn_enter));
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        if (shadowOf(launcher).peekNextStartedActivity() != null)
            System.out.println("Started: " + shadowOf(launcher).peekNextStartedActivity().getComponent().getClassName());
    }
}
