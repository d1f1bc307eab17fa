package com.huawei.android.hms.agent.common.handler;

/** Stand-in for the Huawei HMS Agent's ConnectHandler (see HMSAgent): the result of connect. */
public interface ConnectHandler {

    void onConnect(int rst);
}
