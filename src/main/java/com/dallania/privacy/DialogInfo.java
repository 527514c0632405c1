/*
 * Static fields, shared process-wide, for the privacy dialog's texts and the protocols JSON array.
 */
package com.dallania.privacy;

import org.json.JSONArray;

/**
 * 服务器下发的弹窗配置
 */
public class DialogInfo {
    public static JSONArray protocolsDataJson;
    public static String dialogTitle, dialogDesc, exitButton, cancelButton, agreeButton,
            disagreeButton, warningDesc, warningTitle, resetAndExitButton;
}
