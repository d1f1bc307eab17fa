/*
 * Declares a Realm get and set accessor pair for each field of a stored location record, shared by
 * the model and its Realm proxy. Longitude, latitude and altitude are doubles; speed, bearing and
 * accuracy are floats. time is a long, type and gps are ints, and address, locId, app, error and
 * token are strings.
 */
package io.realm;

public interface LocationInfoDBRealmProxyInterface {
    public long realmGet$time();

    public void realmSet$time(long value);

    public int realmGet$type();

    public void realmSet$type(int value);

    public double realmGet$longitude();

    public void realmSet$longitude(double value);

    public double realmGet$latitude();

    public void realmSet$latitude(double value);

    public float realmGet$speed();

    public void realmSet$speed(float value);

    public float realmGet$bearing();

    public void realmSet$bearing(float value);

    public double realmGet$altitude();

    public void realmSet$altitude(double value);

    public float realmGet$accuracy();

    public void realmSet$accuracy(float value);

    public int realmGet$gps();

    public void realmSet$gps(int value);

    public String realmGet$address();

    public void realmSet$address(String value);

    public String realmGet$locId();

    public void realmSet$locId(String value);

    public String realmGet$app();

    public void realmSet$app(String value);

    public String realmGet$error();

    public void realmSet$error(String value);

    public String realmGet$token();

    public void realmSet$token(String value);
}
