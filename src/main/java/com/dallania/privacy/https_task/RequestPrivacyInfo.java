/*
 * Builds a GET from the base URL plus PrivacySDK's static gameId, distroId, country, language and
 * appVersion, each URL-encoded, and runs it on a background thread. With PDns on, the host is
 * swapped for the resolved IP, while the Host header keeps the original authority. Timeouts are
 * five seconds for connecting and five for reading.
 */
package com.dallania.privacy.https_task;

import android.os.AsyncTask;

import com.chillyroom.sdk.agent.HttpDnsHelperUtil;
import com.dallania.privacy.PrivacySDK;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * 请求隐私协议配置，成功时返回内容，失败时返回""
 */
public class RequestPrivacyInfo extends AsyncTask<String, Void, String> {

    /**
     * An AsyncTask can execute only once, so each request needs a new instance. The PDns flag
     * travels as the second string parameter.
     */
    public void startRequestPrivacyTask(String urlParam, boolean usePDns) {
        execute(urlParam, String.valueOf(usePDns));
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            URL url = new URL(params[0] + "?gameId=" + encode(PrivacySDK.gameId)
                    + "&distroId=" + encode(PrivacySDK.distroId) + "&country=" + encode(PrivacySDK.country)
                    + "&language=" + encode(PrivacySDK.language) + "&appVersion=" + encode(PrivacySDK.appVersion));
            String host = url.getAuthority();
            if (Boolean.parseBoolean(params[1])) {
                String ip = HttpDnsHelperUtil.getIpByHost(url.getHost());
                if (ip != null)
                    url = new URL(url.getProtocol(), ip, url.getPort(), url.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Host", host);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "";
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes the whole body a single token. An empty body makes next()
                // throw, and the catch turns that into "".
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
