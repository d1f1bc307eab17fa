/*
 * Reports the first up, non-loopback interface that has an IPv4 address as {name, ip, netmask},
 * with the netmask rebuilt in dotted form from the prefix length.
 */
package com.brinerex.hedaplatform.util;

import com.alibaba.fastjson.JSONObject;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络信息
 */
public class NetUtils {

    /**
     * 当前网卡（第一个已启用的非回环 IPv4 网卡）的 {name, ip, netmask}；没有时各项为空
     */
    public static JSONObject getIfconfig() {
        JSONObject ifconfig = new JSONObject();
        ifconfig.put("name", "");
        ifconfig.put("ip", "");
        ifconfig.put("netmask", "");
        try {
            // Interfaces are visited in the order getNetworkInterfaces returns them; the first
            // match wins and later ones are never examined.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    if (address.getAddress() instanceof Inet4Address) {
                        // Prefix 0 needs its own case because Java masks an int shift of 32 to 0,
                        // which would leave -1, that is 255.255.255.255. Prefix 24 gives -1 << 8,
                        // 0xFFFFFF00.
                        int mask = address.getNetworkPrefixLength() == 0 ? 0 : -1 << (32 - address.getNetworkPrefixLength());
                        ifconfig.put("name", ni.getName());
                        ifconfig.put("ip", address.getAddress().getHostAddress());
                        // >>> 24 keeps the top byte unsigned, and the other bytes are masked with
                        // 0xff: 0xFFFFFF00 becomes 255.255.255.0.
                        ifconfig.put("netmask", (mask >>> 24) + "." + (mask >> 16 & 0xff) + "." + (mask >> 8 & 0xff) + "." + (mask & 0xff));
                        return ifconfig;
                    }
                }
            }
        } catch (SocketException e) {
            // The puts come just before the return, so on an exception the three empty-string
            // defaults come back intact.
            e.printStackTrace();
        }
        return ifconfig;
    }
}
