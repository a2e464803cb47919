// Plain stand-in for io.realm.Realm, the Realm database; not the real library.
// A small in-memory object store, one per application context given to init, doing the real work
// for just the calls the app makes. Stored objects are the model objects themselves, so a setter
// called on a queried object changes what later queries see.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Realm {

    private static final Map<Context, Map<Class<?>, List<Object>>> stores =
            new WeakHashMap<Context, Map<Class<?>, List<Object>>>();

    // One list of objects per model class.
    final Map<Class<?>, List<Object>> store;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!stores.containsKey(app)) {
            stores.put(app, new HashMap<Class<?>, List<Object>>());
        }
    }

    public static synchronized Realm getDefaultInstance() {
        Context app = currentApplication();
        Map<Class<?>, List<Object>> store = app == null ? null : stores.get(app);
        if (store == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using the database");
        }
        return new Realm(store);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    // Nothing native to release here; a closed instance refuses further use, as the library's does.
    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    // Writes go straight to the store; transactions only mark the app's intent.
    public void beginTransaction() {
        checkOpen();
    }

    public void commitTransaction() {
    }

    public void refresh() {
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object = newModel(clazz);
        add(object);
        return object;
    }

    // Each object of the JSON array becomes a stored model; each key sets the field of that name.
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                E object = newModel(clazz);
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Field field = field(clazz, key);
                    if (field == null) {
                        continue;
                    }
                    Object value = null;
                    if (!item.isNull(key)) {
                        if (field.getType() == Integer.class) {
                            value = item.getInt(key);
                        } else if (field.getType() == Double.class) {
                            value = item.getDouble(key);
                        } else {
                            value = item.getString(key);
                        }
                    }
                    field.set(object, value);
                }
                add(object);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad JSON for " + clazz.getSimpleName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            table(clazz).clear();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<E>(this, clazz);
    }

    // The stored objects of one class, in insertion order. Callers hold the store's lock.
    List<Object> table(Class<?> clazz) {
        List<Object> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<Object>();
            store.put(clazz, table);
        }
        return table;
    }

    private void add(Object object) {
        synchronized (store) {
            table(object.getClass()).add(object);
        }
    }

    // Removes exactly these objects (by identity) from the store.
    void remove(Collection<?> objects) {
        synchronized (store) {
            for (Object object : objects) {
                Iterator<Object> it = table(object.getClass()).iterator();
                while (it.hasNext()) {
                    if (it.next() == object) {
                        it.remove();
                    }
                }
            }
        }
    }

    private static <E> E newModel(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    // The declared field of that name in the model class or its superclasses, or null.
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object read(Object object, String name) {
        Field field = field(object.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getSimpleName());
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
