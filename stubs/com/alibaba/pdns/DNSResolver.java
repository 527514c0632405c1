// Stand-in for Alibaba's public-DNS SDK, which no registry serves: it keeps the ISP flag and
// answers a host look-up with the system resolver.
package com.alibaba.pdns;

import java.net.InetAddress;

public class DNSResolver {

    private static final DNSResolver instance = new DNSResolver();
    private static boolean ispEnable;

    public static DNSResolver getInstance() {
        return instance;
    }

    public static void setIspEnable(boolean enable) {
        ispEnable = enable;
    }

    /** The host's address, or null when it does not resolve. */
    public String getIPV4ByHost(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
