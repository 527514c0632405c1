/*
 * onCreate records the instance, runs init() and then PrivacySDK.check, so the SDK is configured
 * before the check starts. enterActivity opens UnityPlayerActivity and finishes this launcher, and
 * the tests take that finish as the sign that the game was entered.
 */
package com.dallania.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * 游戏的启动Activity继承此类，重写init()并在其中调用PrivacySDK.getInstance().init()
 */
public class SDKPrivacyActivity extends Activity {

    private static SDKPrivacyActivity instance;

    public static SDKPrivacyActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        init();
        PrivacySDK.getInstance().check(this);
    }

    /**
     * @Description 初始化隐私协议SDK，由游戏重写
     */
    protected void init() {
    }

    /**
     * @Description 进入游戏
     */
    public void enterActivity() {
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }
}
