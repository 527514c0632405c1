/*
 * Tests what follows the first agreement: showPrivacy for a player who has agreed, the two-step
 * withdrawal, showing a config when the server fails, agreement links opening WebViewActivity, and
 * the helpers the game calls: getPrivacyJsonInfo, getProtocolsJson, setSP_PRIVACY, readLocalJson
 * and getLocaleInfo.
 */
package com.dallania.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallania.privacyagent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReviewTest extends ServerTest {

    @Test
    public void reviewCancelsAndASecondDisagreeWithdraws() {
        Activity launcher = launch();
        tap(R.id.btn_enter);
        // With the agreement stored, showPrivacy offers 取消 and 不同意 in place of the first-launch
        // labels.
        PrivacySDK.getInstance().showPrivacy(launcher);
        assertEquals("取消", text(R.id.btn_exit));
        assertEquals("不同意", text(R.id.btn_enter));
        // Cancel closes the dialog and keeps the agreement.
        tap(R.id.btn_exit);
        assertFalse(dialog().isShowing());
        assertTrue(agreed());

        PrivacySDK.getInstance().showPrivacy(launcher);
        // 不同意 only opens a second, withdrawal screen. The agreement stays until 撤回并退出 is tapped.
        tap(R.id.btn_enter);
        assertEquals("撤回同意", text(R.id.tv_note));
        assertTrue(text(R.id.tv_privacy_tips).startsWith("撤回同意将清除协议状态"));
        assertEquals("撤回并退出", text(R.id.btn_enter));
        assertTrue(agreed());
        tap(R.id.btn_enter);
        assertFalse(agreed());
        // Withdrawing sends recvDisAgreePrivacy with an empty message, unlike the raw config that
        // getPrivacyDataWithoutDialog sends.
        assertEquals("AgentHub.recvDisAgreePrivacy()", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
    }

    @Test
    public void reviewWithoutFreshDataUsesTheCachedConfig() {
        launch();
        tap(R.id.btn_enter);
        config.delete();
        // Dropping the singleton leaves no answer in the SDK object, and the server now fails, yet
        // showPrivacy must still find a config to show.
        PrivacySDK.instance = null;
        Activity launcher = launch();
        assertTrue(entered(launcher));
        PrivacySDK.getInstance().showPrivacy(launcher);
        assertTrue(dialog().isShowing());
        assertEquals("不同意", text(R.id.btn_enter));
    }

    @Test
    public void reviewWithNoDataAtAllToasts() {
        config.delete();
        // The agreement is written straight into preferences, so the launch enters with no answer
        // at all. showPrivacy then has nothing to show and toasts.
        PrivacySDK.getInstance().setSP_PRIVACY(RuntimeEnvironment.getApplication(), true);
        Activity launcher = launch();
        assertTrue(entered(launcher));
        PrivacySDK.getInstance().showPrivacy(launcher);
        assertEquals(string(R.string.privacy_no_network_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAgreementLinkOpensItsPage() throws Exception {
        Activity launcher = launch();
        TextView tips = dialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // The first clickable span must cover exactly 《用户协议》 and be tinted colorBlue.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        int start = text.getSpanStart(link);
        assertEquals("《用户协议》", text.subSequence(start, text.getSpanEnd(link)).toString());
        assertEquals(launcher.getColor(R.color.colorBlue), text.getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        // Clicking starts WebViewActivity with the link's name and url as extras, which the page
        // then uses as its title and its loaded URL.
        link.onClick(tips);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals("《用户协议》", intent.getStringExtra("name"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("《用户协议》", page.getTitle());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost/user.html", shadowOf(web).getLastLoadedUrl());

        // With an empty url, the link opens nothing and shows a toast instead.
        serve(CONFIG.replace("http://localhost/user.html", ""));
        launcher = launch();
        tips = dialog().findViewById(R.id.tv_privacy_tips);
        text = (Spanned) tips.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(string(R.string.privacy_no_network_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGameReadsAndSetsTheAgreement() throws Exception {
        Activity launcher = launch();
        PrivacySDK sdk = PrivacySDK.getInstance();
        // Links are looked up by their full bracketed name, and an unknown name gives "".
        assertEquals("http://localhost/privacy.html", new JSONObject(sdk.getPrivacyJsonInfo("《隐私政策》")).getString("url"));
        assertEquals("", sdk.getPrivacyJsonInfo("《其他》"));
        // getProtocolsJson hands back the raw answer.
        assertEquals(CONFIG, sdk.getProtocolsJson(launcher));
        tap(R.id.btn_enter);
        // Clearing the flag after an agreement makes the next launch ask again.
        sdk.setSP_PRIVACY(launcher, false);
        assertFalse(entered(launch()));
        assertEquals("同意", text(R.id.btn_enter));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theGameReadsItsAssetsAndLocale() {
        Context context = RuntimeEnvironment.getApplication();
        // The test asset local.json must hold exactly this text. A missing asset gives "" rather
        // than an error.
        assertEquals("{\"name\": \"local\",\"value\": 1}", PrivacySDK.readLocalJson(context, "local.json"));
        assertEquals("", PrivacySDK.readLocalJson(context, "missing.json"));
        assertEquals("zh", PrivacySDK.getInstance().getLocaleInfo(context, "language"));
        assertEquals("CN", PrivacySDK.getInstance().getLocaleInfo(context, "country"));
        // Keys other than language and country give "".
        assertEquals("", PrivacySDK.getInstance().getLocaleInfo(context, "city"));
    }
}
