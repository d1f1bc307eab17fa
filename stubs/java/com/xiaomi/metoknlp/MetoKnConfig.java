package com.xiaomi.metoknlp;

/**
 * Stand-in for the Xiaomi push SDK's MetoKnConfig (com.xiaomi.metoknlp, a vendor jar): the settings
 * of DeviceDiscover. Its server is the JVM system property {@code server} when set (see README),
 * else this machine; discovery is enabled.
 */
public class MetoKnConfig {

    private static MetoKnConfig instance;

    private MetoKnConfig() {
    }

    public static synchronized MetoKnConfig getInstance() {
        if (instance == null) {
            instance = new MetoKnConfig();
        }
        return instance;
    }

    public String getServerUrl() {
        return System.getProperty("server", "http://127.0.0.1");
    }

    public boolean isEnabled() {
        return true;
    }
}
