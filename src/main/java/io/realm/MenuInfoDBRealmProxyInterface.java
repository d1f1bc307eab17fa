/*
 * Declares Realm get and set accessors for each field of a stored menu entry, used by both the
 * model and its Realm proxy. The fields are ids, a long position, display strings such as name,
 * icon and icon_night, the isEditable and isAdded flags, and a list of child entries.
 */
package io.realm;

import com.brinerex.hedaplatform.db.MenuInfoDB;

public interface MenuInfoDBRealmProxyInterface {
    public String realmGet$_id();

    public void realmSet$_id(String value);

    public long realmGet$position();

    public void realmSet$position(long value);

    public String realmGet$myId();

    public void realmSet$myId(String value);

    public String realmGet$name();

    public void realmSet$name(String value);

    public String realmGet$app();

    public void realmSet$app(String value);

    public String realmGet$type();

    public void realmSet$type(String value);

    public String realmGet$value();

    public void realmSet$value(String value);

    public String realmGet$code();

    public void realmSet$code(String value);

    /**
     * bagde is the stored field name as it stands; these accessors must match it.
     */
    public String realmGet$bagde();

    public void realmSet$bagde(String value);

    public String realmGet$orientation();

    public void realmSet$orientation(String value);

    public String realmGet$token();

    public void realmSet$token(String value);

    public String realmGet$remark();

    public void realmSet$remark(String value);

    public String realmGet$icon();

    public void realmSet$icon(String value);

    public String realmGet$icon_night();

    public void realmSet$icon_night(String value);

    public boolean realmGet$isEditable();

    public void realmSet$isEditable(boolean value);

    public boolean realmGet$isAdded();

    public void realmSet$isAdded(boolean value);

    /**
     * The children are MenuInfoDB entries themselves, so menus nest into a tree held in a
     * RealmList.
     */
    public RealmList<MenuInfoDB> realmGet$children();

    public void realmSet$children(RealmList<MenuInfoDB> value);
}
