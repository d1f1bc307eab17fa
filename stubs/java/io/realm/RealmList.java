package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm Java's RealmList (see Realm): a model's list of linked objects, a plain list here. */
public class RealmList<E> extends ArrayList<E> {
}
