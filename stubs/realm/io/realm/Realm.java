/*
 * Stand-in for Realm (io.realm). Realm's database core is a native library built for Android
 * devices only and does not load on this JVM, so this keeps the stored objects in memory for the
 * life of the process, with only the members that the app calls.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> store = new HashMap<>();
    private static boolean initialized;

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    /** Writes apply at once in memory, so a transaction has nothing to hold back. */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Nothing to release in memory. */
    public void close() {
    }

    /**
     * Stores and returns the very object, with no check for an open transaction, unlike Realm,
     * which throws outside a transaction and returns a managed copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (store) {
            List<Object> objects = store.get(object.getClass());
            if (objects == null) store.put(object.getClass(), objects = new ArrayList<>());
            objects.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            List<Object> objects = store.get(clazz);
            return new RealmQuery<>(clazz, objects == null ? new ArrayList<>() : objects);
        }
    }
}
