/*
 * Drives GameLauncher against ServerTest's local config server and checks the launch flow: the
 * first agreement, later launches keyed on the config id, failed or empty answers, skipPrivacy,
 * the request made without a dialog, the log switch and the PDns host swap.
 */
package com.dallania.privacy;

import android.app.Activity;

import com.dallania.example.GameLauncher;
import com.dallania.privacyagent.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends ServerTest {

    @Test
    public void firstLaunchShowsTheServersAgreementAndAgreeEntersTheGame() throws Exception {
        // Calling create() instead of launch() leaves the server's answer waiting on the main
        // looper, so the loading dialog is still the latest dialog here.
        Activity launcher = Robolectric.buildActivity(GameLauncher.class).create().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        await();
        // Each request is recorded as its Host header plus its raw query. The expected US and en
        // match Robolectric's default locale.
        assertEquals("127.0.0.1:" + server.getAddress().getPort()
                + " gameId=1001&distroId=1&country=US&language=en&appVersion=1.0.0", requests.get(0));
        assertEquals("用户协议与隐私政策", text(R.id.tv_note));
        assertTrue(text(R.id.tv_privacy_tips).startsWith("欢迎来到游戏！请阅读并同意《用户协议》"));
        assertEquals("退出游戏", text(R.id.btn_exit));
        assertEquals("同意", text(R.id.btn_enter));
        // Agreeing should store sp_privacy, finish the launcher and start UnityPlayerActivity.
        tap(R.id.btn_enter);
        assertTrue(agreed());
        assertTrue(entered(launcher));
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchesFollowTheConfigId() throws Exception {
        launch();
        tap(R.id.btn_enter);
        // With the same config id as the one agreed to, a new launch enters without a dialog.
        assertTrue(entered(launch()));

        // This replace needs the exact text "id": "1" in 1001.json. A new id must bring the dialog
        // back and clear the stored agreement.
        serve(CONFIG.replace("\"id\": \"1\"", "\"id\": \"2\""));
        assertFalse(entered(launch()));
        assertFalse(agreed());
        assertEquals("同意", text(R.id.btn_enter));
        tap(R.id.btn_enter);

        // A new id with modalVisible false should enter at once and leave the agreement stored.
        serve(CONFIG.replace("\"id\": \"1\"", "\"id\": \"3\"").replace("\"modalVisible\": true", "\"modalVisible\": false"));
        assertTrue(entered(launch()));
        assertTrue(agreed());
    }

    @Test
    public void anEmptyOrBadAnswerAsksToRetryUnlessAgreedBefore() throws Exception {
        // Deleting the file makes ConfigServer answer 404, which the request turns into "". The
        // launcher then shows the toast and a warning screen with a retry button.
        config.delete();
        launch();
        assertEquals(string(R.string.privacy_get_data_error), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.privacy_warning_title), text(R.id.tv_note));
        assertEquals(string(R.string.privacy_exit), text(R.id.btn_exit));
        assertEquals(string(R.string.privacy_retry), text(R.id.btn_enter));

        serve(CONFIG);
        // Retry sends a new request inline, and await() then runs its answer.
        tap(R.id.btn_enter);
        await();
        assertEquals("用户协议与隐私政策", text(R.id.tv_note));
        tap(R.id.btn_enter);

        // Once the player has agreed, a failed request still lets the launch enter.
        config.delete();
        assertTrue(entered(launch()));

        // A 200 answer of {} is handled differently from a failed request: the warning shows and
        // the launcher stays, despite the earlier agreement.
        serve("{}");
        assertFalse(entered(launch()));
        assertEquals(string(R.string.privacy_warning_title), text(R.id.tv_note));
    }

    @Test
    public void skipPrivacyEntersWithoutARequest() throws Exception {
        // Set before the launch so that check sees it. No request reaches the server and nothing
        // is stored.
        PrivacySDK.getInstance().skipPrivacy = true;
        assertTrue(entered(launch()));
        assertTrue(requests.isEmpty());
        assertFalse(agreed());
    }

    @Test
    public void withoutDialogTheRawAnswerGoesToUnity() throws Exception {
        Activity launcher = launch();
        tap(R.id.btn_enter);
        // Clearing the log makes the first UnityPlayer entry the one this call produces.
        ShadowLog.clear();
        PrivacySDK.getInstance().getPrivacyDataWithoutDialog(launcher);
        await();
        assertFalse(dialog().isShowing());
        // The message must carry the server's raw answer unchanged.
        assertEquals("AgentHub.recvDisAgreePrivacy(" + CONFIG + ")", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
    }

    @Test
    public void theLogSwitchCoversTheSdkAndTheDnsHelper() throws Exception {
        // GameLauncher.init reads this at each launch, and ServerTest clears it before every test.
        System.setProperty("privacy.pdns", "true");
        Activity launcher = launch();
        assertFalse(ShadowLog.getLogsForTag("privacy").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("HttpDnsHelperUtil").isEmpty());

        ShadowLog.clear();
        PrivacySDK.getInstance().isOpenLog(false);
        PrivacySDK.getInstance().check(launcher);
        await();
        // Two requests prove that the second check did fetch, so the empty logs show that logging
        // was off, not that the work was skipped.
        assertEquals(2, requests.size());
        assertTrue(ShadowLog.getLogsForTag("privacy").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("HttpDnsHelperUtil").isEmpty());
    }

    @Test
    public void pDnsAsksTheResolvedAddressWithTheOriginalHost() throws Exception {
        // Using localhost forces a real look-up, so the IP swap shows in the HttpDnsHelperUtil
        // log.
        String host = "localhost:" + server.getAddress().getPort();
        System.setProperty("privacy.url", "http://" + host + "/config");
        System.setProperty("privacy.pdns", "true");
        launch();
        assertEquals("host = localhost, ip = 127.0.0.1", ShadowLog.getLogsForTag("HttpDnsHelperUtil").get(0).msg);
        assertTrue(requests.get(0).startsWith(host + " "));
        assertEquals("用户协议与隐私政策", text(R.id.tv_note));
    }
}
