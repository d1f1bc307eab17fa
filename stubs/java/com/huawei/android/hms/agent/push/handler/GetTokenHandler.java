package com.huawei.android.hms.agent.push.handler;

/** Stand-in for the Huawei HMS Agent's GetTokenHandler (see HMSAgent): the result of a token request. */
public interface GetTokenHandler {

    void onResult(int rst);
}
