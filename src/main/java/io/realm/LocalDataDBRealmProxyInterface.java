/*
 * Declares a Realm get and set accessor pair for each persisted field of a stored local record, so
 * the model and its Realm proxy read and write through the same calls. The fields are an _id, uid
 * and myId strings, created and updated as longs, six generic text slots c1 to c6, and data, state
 * and type strings.
 */
package io.realm;

public interface LocalDataDBRealmProxyInterface {
    public String realmGet$_id();

    public void realmSet$_id(String value);

    public long realmGet$created();

    public void realmSet$created(long value);

    public String realmGet$uid();

    public void realmSet$uid(String value);

    public String realmGet$myId();

    public void realmSet$myId(String value);

    public long realmGet$updated();

    public void realmSet$updated(long value);

    public String realmGet$c1();

    public void realmSet$c1(String value);

    public String realmGet$c2();

    public void realmSet$c2(String value);

    public String realmGet$c3();

    public void realmSet$c3(String value);

    public String realmGet$c4();

    public void realmSet$c4(String value);

    public String realmGet$c5();

    public void realmSet$c5(String value);

    public String realmGet$c6();

    public void realmSet$c6(String value);

    public String realmGet$data();

    public void realmSet$data(String value);

    public String realmGet$state();

    public void realmSet$state(String value);

    public String realmGet$type();

    public void realmSet$type(String value);
}
