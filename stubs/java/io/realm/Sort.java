// Plain stand-in for io.realm.Sort of the Realm database; not the real library.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
