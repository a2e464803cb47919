// Plain stand-in for io.realm.internal.RealmObjectProxy of the Realm database; not the real library.
// The in-memory store never makes proxy subclasses, so no model object implements this.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
