// Stand-in for Alibaba Cloud Public DNS (com.alibaba.pdns.DNSResolver): resolves host names through the system resolver
// instead of the HTTP-DNS service.
package com.alibaba.pdns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class DNSResolver {
    private static final DNSResolver INSTANCE = new DNSResolver();

    private DNSResolver() {
    }

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    /** The first IPv4 address of host, or null when it does not resolve. */
    public String getIPV4ByHost(String host) {
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        } catch (UnknownHostException | SecurityException ignored) {
            // no address
        }
        return null;
    }
}
