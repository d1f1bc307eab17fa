package com.sangfor.ssl;

/** Stand-in for the Sangfor VPN SDK's BaseMessage (see SangforAuthManager): a step of a login. */
public class BaseMessage {
}
