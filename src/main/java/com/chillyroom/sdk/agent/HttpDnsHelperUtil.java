/*
 * Resolves a host name to an IPv4 string through the DNSResolver singleton. While the static
 * isOpenLog flag is set, it logs each host together with its result.
 */
package com.chillyroom.sdk.agent;

import android.util.Log;

import com.alibaba.pdns.DNSResolver;

public class HttpDnsHelperUtil {

    public static boolean isOpenLog;

    /**
     * @Description 通过阿里PDns解析域名，解析不到时返回null
     */
    public static String getIpByHost(String host) {
        String ip = DNSResolver.getInstance().getIPV4ByHost(host);
        if (isOpenLog)
            Log.d("HttpDnsHelperUtil", "host = " + host + ", ip = " + ip);
        return ip;
    }
}
