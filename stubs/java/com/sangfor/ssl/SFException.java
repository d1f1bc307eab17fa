package com.sangfor.ssl;

/** Stand-in for the Sangfor VPN SDK's SFException (see SangforAuthManager): a login could not start. */
public class SFException extends Exception {

    public SFException(String message) {
        super(message);
    }
}
