/*
 * Gates entry into the host activity behind an agreement dialog built from a config that is
 * fetched at run time. init stores the request parameters and locale in static fields. check reads
 * the stored agreed flag and starts getPrivacyData, whose callback runs parseConfig and
 * compareVersion. The callback then shows the dialog, enters the activity, or falls back to a
 * retry dialog. The agreed flag, the last config id and the raw config text are kept through
 * SPUtil, and the dialog texts are kept in DialogInfo statics. init must run before check, and
 * parseConfig must succeed before showPrivacy can build its text from DialogInfo and
 * protocolsDataJson.
 */
package com.dallania.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.pdns.DNSResolver;
import com.chillyroom.sdk.agent.HttpDnsHelperUtil;
import com.dallania.privacy.https_task.RequestPrivacyInfo;
import com.dallania.privacyagent.R;
import com.dallania.util.SPUtil;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacySDK extends SDKPrivacyActivity{

    /**
     * Shared instance handed out by getInstance and created on first request.
     */
    static PrivacySDK instance;

    private final String TAG = "privacy";
    /**
     * Key of the stored agreed flag; true means the user has accepted the current config, and it
     * defaults to false when absent.
     */
    private final String SP_PRIVACY = "sp_privacy"; //隐私协议状态
    /**
     * Key of the last seen config id; compareVersion reads it with "0" as the default.
     */
    private final String CURRENT_ID = "current_id";
    /**
     * COUNTRY and LANGUAGE are the only selectors getLocaleInfo answers; any other key yields an
     * empty string.
     */
    private final String COUNTRY = "country";
    private final String LANGUAGE = "language";

    public boolean isOpenLog; //日志开关
    public boolean isCheckPrivacy = false;
    Button leftButton, rightButton;
    /**
     * When true, check enters the activity at once, with no fetch, no stored flag read and no
     * dialog.
     */
    public boolean skipPrivacy; //跳过隐私协议，直接进入游戏

    boolean isInit;
    public static String urlParam, gameId, distroId, country, language, appVersion;
    /**
     * hasData is set once a config has parsed; shouldShowDialog is set by compareVersion and
     * decides whether the fetch callback shows the dialog or enters directly.
     */
    private boolean hasData, shouldSetCache, shouldShowDialog = false;
    TextView tv_note, tv_privacy_tips;
    /**
     * Agreement entries of the last parsed config; it stays empty until parseConfig succeeds, so
     * setSpannedString and getPrivacyJsonInfo find nothing before that.
     */
    JSONArray protocolsDataJson = new JSONArray();
    private int densityDpi;
    private LoadingDialog loadingDialog;
    /**
     * Multiplier on every default sp size below; initView raises it to 1.3 on low-density screens
     * and nothing resets it.
     */
    float fontScale = 1.0f;
    public static boolean isUsePDns;
    /**
     * Base sizes in sp, multiplied by fontScale; for example 19 * 1.3 = 24.7 sp for the title on a
     * 160 dpi screen.
     */
    int tv_note_default_size = 19, tv_privacy_tips_default_size = 16,
            leftButton_default_size = 16, rightButton_default_size = 16,
            privacyText_default_size = 16;

    /**
     * synchronized so that two concurrent first calls cannot create two instances.
     */
    public static synchronized PrivacySDK getInstance() {
        if (null == instance) {
            instance = new PrivacySDK();
        }
        return instance;
    }

    /**
     * @param context
     * @param urlParam //获取配置的请求参数
     * @param gameId
     * @param distroId
     * @param appVersion
     * @param usePDns //是否使用阿里PDns
     * @Description 初始化操作
     */
    public void init(Context context, String urlParam, String gameId, String distroId, String appVersion, boolean usePDns) {
        // Kept static because getPrivacyData reads urlParam and isUsePDns later, when the request
        // starts.
        PrivacySDK.urlParam = urlParam;
        PrivacySDK.gameId = gameId;
        PrivacySDK.distroId = distroId;
        PrivacySDK.country = getLocaleInfo(context, COUNTRY);
        PrivacySDK.language = getLocaleInfo(context, LANGUAGE);
        PrivacySDK.appVersion = appVersion;
        PrivacySDK.isUsePDns = usePDns;
        isInit = true;
        // Built here, so check and the fetch callbacks can only show or dismiss it after init has
        // run; check guards this with isInit.
        loadingDialog = new LoadingDialog(context);
        enableLog(String.format("init Params urlParam = %s,gameId = %s,distroId = %s,country = %s, language = %s,appVersion = %s,usPDns = %s",
                urlParam, gameId, distroId, country, language, appVersion, isUsePDns));
    }

    /**
     * @Description 开关Log日志
     */
    public void isOpenLog(boolean isLogOpen) {
        // Also switches the DNS helper's logging, so both log together.
        this.isOpenLog = isLogOpen;
        HttpDnsHelperUtil.isOpenLog = isLogOpen;
    }

    /**
     * @param dialog
     * @Description 初始化绑定弹窗中的控件
     */
    private void initView(Context context, Dialog dialog) {
        // Rebinds the shared view fields to each new dialog, so later listeners and setters act on
        // the dialog built most recently.
        tv_note = dialog.findViewById(R.id.tv_note);
        tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        tv_privacy_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        leftButton = dialog.findViewById(R.id.btn_exit);
        setButtonFocusListener(context, leftButton);
        rightButton = dialog.findViewById(R.id.btn_enter);
        setButtonFocusListener(context, rightButton);
        rightButton.requestFocus();
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Screens under 200 dpi (for example 160) get a 1.3 scale and 6 px of extra line spacing;
        // a density of 0 is left at the default scale.
        if (densityDpi > 0 && densityDpi < 200) {
            fontScale = 1.3f;
            tv_privacy_tips.setLineSpacing(6, 1.0f);
        }
        tv_note.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_note_default_size * fontScale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the title shrinks or grows uniformly to fit its bounds, which
            // overrides the fixed size set just above.
            tv_note.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        tv_privacy_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_privacy_tips_default_size * fontScale);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftButton_default_size * fontScale);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightButton_default_size * fontScale);
    }

    public void check(Context context) {
        // This bypass also enables ISP DNS resolution before entering, matching the agree path in
        // showPrivacy.
        if (skipPrivacy) {
            DNSResolver.setIspEnable(true);
            SDKPrivacyActivity.getInstance().enterActivity();
            return;
        }
        if (!this.isInit) {
            Toast.makeText(context, "隐私协议SDK未初始化成功，请确认是否重写了SDKPrivacyActivity中的init方法,并调用了PrivacySDK.getInstance().init()", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored flag also drives compareVersion and the empty-response fallback; users who
        // have not agreed yet see a loading dialog while the fetch runs.
        this.isCheckPrivacy = (boolean) SPUtil.get(context, SP_PRIVACY, false);
        if (!isCheckPrivacy)
            loadingDialog.showLoadingDialog(context);
        // The fetch runs even for users who have already agreed, so a changed config id can prompt
        // them again.
        getPrivacyData(context);
    }

    public void showNoNetWorkDialog(Context context) {
        // Does nothing when the activity is finishing or no context is given, so no dialog is
        // attached to a closing window.
        if (isFinishing() || context == null)
            return;
        PrivacyDialog dialog = new PrivacyDialog(context);
        initView(context, dialog);
        tv_note.setText(R.string.privacy_warning_title);
        tv_note.setTextColor(Color.RED);
        leftButton.setText(R.string.privacy_exit);
        setButtonFocusListener(context, leftButton);
        rightButton.setText(R.string.privacy_retry);
        setButtonFocusListener(context, rightButton);
        rightButton.requestFocus();
        tv_privacy_tips.setText(R.string.privacy_no_network_desc);
        dialog.show();
        // The loading dialog is hidden only after the error dialog is shown, so one of them is
        // always on screen.
        loadingDialog.hideLoadingDialog();
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry reruns the whole check; check shows the loading dialog only when the user
                // has not agreed, and the next line shows it in every case.
                check(context);
                loadingDialog.showLoadingDialog(context);
            }
        });
    }

    /**
     * @param context
     * @Description 显示协议弹窗
     */
    public void showPrivacy(Context context) {
        //第一次点击不同意后变换弹窗的文案，再次点击才退出
        boolean[] canExit = {false};
        // canExit is a one-element array so the click listener can change it; it marks whether
        // disagree has already been pressed once in this dialog. Without parsed data, the cached
        // raw config is tried instead.
        if (hasData) {
            PrivacyDialog dialog = new PrivacyDialog(context);
            initView(context, dialog);
            tv_note.setText(DialogInfo.dialogTitle);
            leftButton.setText(DialogInfo.exitButton);
            rightButton.setText(DialogInfo.agreeButton);
            // An already-agreed user reopening the dialog gets cancel on the left, with focus, and
            // disagree on the right, so the buttons' meaning follows the stored flag.
            boolean sp_privacy = (boolean) SPUtil.get(context, SP_PRIVACY, false);
            if (sp_privacy) {
                leftButton.setText(DialogInfo.cancelButton);
                leftButton.requestFocus();
                rightButton.setText(DialogInfo.disagreeButton);
            }
            dialog.show();
            loadingDialog.hideLoadingDialog();
            // If an agreement entry lacks isAuthorized, setSpannedString throws and newSpan stays
            // null, which leaves the tips text empty.
            SpannableString newSpan = null;
            try {
                newSpan = setSpannedString(context, DialogInfo.dialogDesc + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //去除ClickableSpan点击后的高亮背景
            tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
            // LinkMovementMethod replaces the scrolling method set in initView, so the clickable
            // spans receive taps while the text still scrolls.
            tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
            tv_privacy_tips.setText(newSpan);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time, because the right button can change it
                    // while the dialog is open.
                    boolean sp_privacy = (boolean) SPUtil.get(context, SP_PRIVACY, false);
                    // After agreement the left button only closes the dialog; before agreement it
                    // is the exit button, which clears the flag and ends the process.
                    if (sp_privacy) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        SPUtil.put(context, SP_PRIVACY, false);
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean sp_privacy = (boolean) SPUtil.get(context, SP_PRIVACY, false);
                    if (sp_privacy) {
                        // Disagreeing takes two presses. The first swaps in the warning texts and
                        // the reset-and-exit label. The second clears the flag, sends
                        // recvDisAgreePrivacy to the AgentHub object in the engine, and exits
                        // after 1000 ms.
                        if (!canExit[0]) {
                            tv_note.setText(DialogInfo.warningTitle);
                            tv_note.setTextColor(context.getResources().getColor(R.color.colorRed));
                            // Scrolls back to the top so the shorter warning text is not shown at
                            // the old scroll offset.
                            tv_privacy_tips.scrollTo(0, 0);
                            tv_privacy_tips.setText(DialogInfo.warningDesc);
                            rightButton.setText(DialogInfo.resetAndExitButton);
                            canExit[0] = true;
                        } else {
                            dialog.dismiss();
                            SPUtil.put(context, SP_PRIVACY, false);
                            UnityPlayer.UnitySendMessage("AgentHub", "recvDisAgreePrivacy", "");

                            // 延时一秒钟后退出
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    System.exit(0);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, 1000);

                        }
                    } else {
                        // Agreeing stores true, enables ISP DNS resolution and hands control to
                        // the host activity.
                        dialog.dismiss();
                        SPUtil.put(context, SP_PRIVACY, true);
                        DNSResolver.setIspEnable(true);
                        SDKPrivacyActivity.getInstance().enterActivity();
                    }
                }
            });
        } else {
            // Falls back to the raw config cached by parseConfig; an empty cache means only a
            // toast is shown and no dialog.
            String json = (String) SPUtil.get(context, "privacyJson", "");
            if (!"".equals(json)) {
                boolean parseSuccess = parseConfig(context, json);
                // Stores the parse result in hasData and calls showPrivacy again to take the
                // dialog branch.
                if (!this.hasData) {
                    this.hasData = parseSuccess;
                    showPrivacy(context);
                }
            } else {
                Toast.makeText(context, R.string.privacy_no_network_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void getPrivacyData(final Context context) {
        RequestPrivacyInfo mRequestPrivacy = new RequestPrivacyInfo() {
            @Override
            protected void onPostExecute(String s) {
                enableLog("getPrivacyData: " + s);
                // A non-empty response is parsed. On success, shouldShowDialog from compareVersion
                // picks between the dialog and entering directly; on failure, an error toast and
                // the retry dialog are shown.
                if (!TextUtils.isEmpty(s)) {
                    boolean parseSuccess = parseConfig(context, s);
                    if (parseSuccess) {
                        hasData = true;
                        if (shouldShowDialog)
                            showPrivacy(context);
                        else {
                            loadingDialog.dismiss();
                            DNSResolver.setIspEnable(true);
                            SDKPrivacyActivity.getInstance().enterActivity();
                        }
                    } else {
                        Toast.makeText(context, R.string.privacy_get_data_error, Toast.LENGTH_SHORT).show();
                        showNoNetWorkDialog(context);
                    }
                } else {
                    // With an empty response, users who have already agreed enter anyway; others
                    // get the retry dialog.
                    if (isCheckPrivacy) {
                        loadingDialog.dismiss();
                        DNSResolver.setIspEnable(true);
                        SDKPrivacyActivity.getInstance().enterActivity();
                    } else {
                        Toast.makeText(context, R.string.privacy_get_data_error, Toast.LENGTH_SHORT).show();
                        showNoNetWorkDialog(context);
                    }
                }
            }
        };
        // Uses the static urlParam and isUsePDns that init set.
        mRequestPrivacy.startRequestPrivacyTask(urlParam, isUsePDns);
    }

    private boolean parseConfig(Context context, String s) {
        // This local hasData shadows the field; callers copy the returned value into the field
        // themselves.
        boolean hasData = false;
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject json = new JSONObject(s);
                // modalConfig is read as text and parsed a second time into its own object.
                JSONObject config = new JSONObject(json.getString("modalConfig"));
                boolean visible = config.getBoolean("modalVisible");
                // compareVersion runs before the remaining fields are read, so the stored id and
                // flag are already updated even if a later missing field makes this return false.
                shouldSetCache = compareVersion(context, json.getString("id"), visible);
                DialogInfo.protocolsDataJson = json.getJSONArray("agreements");
                protocolsDataJson = DialogInfo.protocolsDataJson;
                DialogInfo.dialogTitle = config.getString("title");
                DialogInfo.dialogDesc = config.getString("text");
                DialogInfo.exitButton = config.getString("exitButton");
                DialogInfo.cancelButton = config.getString("cancelButton");
                DialogInfo.agreeButton = config.getString("agreeButton");
                DialogInfo.disagreeButton = config.getString("disagreeButton");
                DialogInfo.warningDesc = config.getString("warningDesc");
                DialogInfo.warningTitle = config.getString("warningTitle");
                DialogInfo.resetAndExitButton = config.getString("resetAndExitButton");
                hasData = true;
                // The raw text is cached only when compareVersion reports a change; showPrivacy
                // later reads it back as a fallback.
                if (shouldSetCache) {
                    SPUtil.put(context, "privacyJson", s);
                }
            } catch (JSONException e) {
            }
        }
        return hasData;
    }

    /**
     * @param context
     * @param id
     * @param visible
     * @return
     * @Description 比较弹窗的版本信息，保存到SP中
     */
    private boolean compareVersion(Context context, String id, boolean visible) {
        // For a user who has agreed, a new id is stored. An invisible modal then marks the user as
        // agreed silently, while a visible one clears the flag and asks for the dialog. The same
        // id means no dialog and no cache. For a user who has not agreed, the id is always stored,
        // shown and cached. Example: stored "3", agreed, incoming "4" with modalVisible true gives
        // flag false, dialog shown and the cache refreshed.
        String current_id = (String) SPUtil.get(context, CURRENT_ID, "0");
        boolean needUpdate = false;
        if (isCheckPrivacy) {
            if (current_id != null && !current_id.equals(id)) {
                SPUtil.put(context, CURRENT_ID, id);
                if (!visible) {
                    SPUtil.put(context, SP_PRIVACY, true);
                    shouldShowDialog = false;
                } else {
                    SPUtil.put(context, SP_PRIVACY, false);
                    shouldShowDialog = true;
                }
                needUpdate = true;
            } else
                shouldShowDialog = false;
        } else {
            SPUtil.put(context, CURRENT_ID, id);
            shouldShowDialog = true;
            needUpdate = true;
        }
        return needUpdate;
    }

    /**
     * @param context
     * @param text
     * @Description 富文本字符串处理，点击查看具体协议
     */
    private SpannableString setSpannedString(Context context, String text) throws JSONException {
        // Empty text gives null, so the tips view shows nothing.
        if (TextUtils.isEmpty(text)) return null;
        SpannableString spannableString = new SpannableString(text);
        // Only authorized entries are styled; for each one, the first occurrence of its name in
        // the text becomes blue, sized and clickable.
        for (int i = 0; i < protocolsDataJson.length(); i++) {
            boolean isAuthorized = protocolsDataJson.getJSONObject(i).getBoolean("isAuthorized");
            if (isAuthorized) {
                String name = protocolsDataJson.getJSONObject(i).getString("name");
                String url = protocolsDataJson.getJSONObject(i).getString("url");
                try {
                    // indexOf gives -1 when the name is absent, so setSpan throws; the catch below
                    // skips that entry, leaving it unstyled.
                    int nameStart = text.indexOf(name);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorBlue))
                            , nameStart, nameStart + name.length()
                            , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The size is in dip: (int)(16 * 1.3) = 20 on low-density screens and 16
                    // otherwise.
                    spannableString.setSpan(new AbsoluteSizeSpan((int) (privacyText_default_size * fontScale), true), nameStart, nameStart + name.length()
                            , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    //添加可点击事件的内容
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent webIntent = new Intent(context, WebViewActivity.class);
                            webIntent.putExtra("name", name);
                            webIntent.putExtra("url", url);
                            // An empty url shows the no-network toast instead of opening
                            // WebViewActivity.
                            if (TextUtils.isEmpty(url))
                                Toast.makeText(context, R.string.privacy_no_network_toast, Toast.LENGTH_SHORT).show();
                            else
                                context.startActivity(webIntent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Link names are marked by color only, with no underline.
                            ds.setUnderlineText(false);
                        }
                    }, nameStart, nameStart + name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return spannableString;
    }

    /**
     * @param context
     * @param fileName
     * @Description 获取本地数据
     */
    public static String readLocalJson(Context context, String fileName) {
        // Lines are joined with no separator, which is harmless for JSON; on an IO error whatever
        // was read so far is returned, possibly an empty string.
        StringBuilder Result = new StringBuilder();
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream in = assetManager.open(fileName);  //传入assets中的json文件名称
            InputStreamReader isr = new InputStreamReader(in); //字节流转换为字符流
            BufferedReader br = new BufferedReader(isr);  //按行读取

            String jsonLine;
            while ((jsonLine = br.readLine()) != null) {
                Result.append(jsonLine);
            }

            //关闭流
            br.close();
            isr.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result.toString();
    }

    /**
     * @param context
     * @param flag
     * @Description 设置SP的保存判断
     */
    public void setSP_PRIVACY(Context context, boolean flag) {
        // Sets the agreed flag directly, which changes what check and showPrivacy do next.
        SPUtil.put(context, SP_PRIVACY, flag);
    }

    public String getPrivacyJsonInfo(String protocolName) throws JSONException {
        // Returns the JSON of the last entry whose name matches, or an empty string if none
        // matches or nothing has been parsed yet.
        String protocolJson = "";
        for (int i = 0; i < protocolsDataJson.length(); i++) {
            String name = protocolsDataJson.getJSONObject(i).getString("name");
            if (name.equals(protocolName)) {
                protocolJson = protocolsDataJson.getJSONObject(i).toString();
            }
        }
        return protocolJson;
    }

    public String getProtocolsJson(Context context) {
        // Returns the raw config cached by parseConfig, or an empty string if none has been
        // cached.
        return (String) SPUtil.get(context, "privacyJson", "");
    }

    public String getLocaleInfo(Context context, String locale_param) {
        Configuration config = context.getResources().getConfiguration();
        // Only the first locale in the configured list is used.
        Locale locale = config.getLocales().get(0);
        switch (locale_param) {
            case LANGUAGE:
                return locale.getLanguage();
            case COUNTRY:
                return locale.getCountry();
            default:
                return "";
        }
    }

    public void setButtonFocusListener(final Context context, final Button button) {
        // Focusable in touch mode, so the focus colors below also apply when the user is tapping.
        button.setFocusableInTouchMode(true);
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    button.setTextColor(context.getResources().getColor(R.color.colorOrange));
                else
                    button.setTextColor(context.getResources().getColor(R.color.colorGray));
            }
        });
    }

    public void enableLog(String message) {
        // Logs only after logging has been switched on through isOpenLog(true).
        if (isOpenLog)
            Log.d(TAG, message);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so it does not outlive this activity's window.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }


    public void getPrivacyDataWithoutDialog(final Context context) {
        // Fetches the same config but forwards the raw response, even an empty one, to AgentHub's
        // recvDisAgreePrivacy without parsing it or showing a dialog.
        RequestPrivacyInfo mRequestPrivacy = new RequestPrivacyInfo() {
            @Override
            protected void onPostExecute(String s) {
                UnityPlayer.UnitySendMessage("AgentHub", "recvDisAgreePrivacy", s);
            }
        };
        mRequestPrivacy.startRequestPrivacyTask(urlParam, isUsePDns);
    }

}
