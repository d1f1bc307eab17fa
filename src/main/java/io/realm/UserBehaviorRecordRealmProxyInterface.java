/*
 * Declares Realm get and set accessors for a stored user action record: a long time plus name,
 * ext, url, mid, ip and uid strings, shared by the model and its Realm proxy.
 */
package io.realm;

public interface UserBehaviorRecordRealmProxyInterface {
    public long realmGet$time();

    public void realmSet$time(long value);

    public String realmGet$name();

    public void realmSet$name(String value);

    public String realmGet$ext();

    public void realmSet$ext(String value);

    public String realmGet$url();

    public void realmSet$url(String value);

    public String realmGet$mid();

    public void realmSet$mid(String value);

    public String realmGet$ip();

    public void realmSet$ip(String value);

    public String realmGet$uid();

    public void realmSet$uid(String value);
}
