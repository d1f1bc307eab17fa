package com.sangfor.ssl.common;

/** Stand-in for the Sangfor VPN SDK's ErrorCode (see com.sangfor.ssl.SangforAuthManager): why a login failed. */
public enum ErrorCode {
    SF_ERROR_CONNECT_VPN_FAILED
}
