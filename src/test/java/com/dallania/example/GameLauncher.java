/*
 * Turns on SDK logging, then calls PrivacySDK.init, which SDKPrivacyActivity runs before check.
 * When unset, privacy.url falls back to port 8080 on this machine and privacy.pdns to false.
 */
package com.dallania.example;

import com.dallania.privacy.PrivacySDK;
import com.dallania.privacy.SDKPrivacyActivity;

/**
 * The example game's launcher. Its settings, the system properties privacy.url and privacy.pdns,
 * point the SDK at a config server on this machine.
 */
public class GameLauncher extends SDKPrivacyActivity {

    @Override
    protected void init() {
        PrivacySDK.getInstance().isOpenLog(true);
        // These are sent as gameId, distroId and appVersion, as LaunchTest's first test expects.
        PrivacySDK.getInstance().init(this, System.getProperty("privacy.url", "http://127.0.0.1:8080/config"),
                "1001", "1", "1.0.0", Boolean.getBoolean("privacy.pdns"));
    }
}
