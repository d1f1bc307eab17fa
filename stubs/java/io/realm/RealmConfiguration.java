package io.realm;

/**
 * Stand-in for Realm Java's RealmConfiguration (see Realm): names the store a Realm opens. The
 * store is in memory, so the migration policy changes nothing here.
 */
public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder() {
            Realm.checkInit();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
