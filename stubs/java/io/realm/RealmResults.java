// Plain stand-in for io.realm.RealmResults of the Realm database; not the real library.
// A snapshot list of the objects a query found (the objects themselves are the stored ones),
// readable while the Realm instance that found them is open.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        realm.checkOpen();
        return items.get(index);
    }

    @Override
    public int size() {
        realm.checkOpen();
        return items.size();
    }

    // Removes these objects from the store; the results are then empty.
    public boolean deleteAllFromRealm() {
        boolean any = !items.isEmpty();
        realm.remove(items);
        items.clear();
        return any;
    }
}
