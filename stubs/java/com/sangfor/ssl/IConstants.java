package com.sangfor.ssl;

/** Stand-in for the Sangfor VPN SDK's IConstants (see SangforAuthManager). */
public interface IConstants {

    enum VPNMode {
        L3VPN
    }
}
