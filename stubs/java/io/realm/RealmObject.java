// Plain stand-in for io.realm.RealmObject of the Realm database; not the real library.
// The base class of the app's models; the in-memory store keeps the model objects themselves.
package io.realm;

public abstract class RealmObject {
}
