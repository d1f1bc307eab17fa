/*
 * Holds the app's custom permission name as a string constant for lookup in code.
 */
package com.brinerex.hedaplatform;

public final class Manifest {
  public static final class permission {
    /**
     * 小米推送
     */
    public static final String MIPUSH_RECEIVE = "com.hddznet.app.cloud.permission.MIPUSH_RECEIVE";
  }
}
