/*
 * Stand-in for Realm's RealmQuery (io.realm), part of the in-memory Realm stand-in (see Realm):
 * it filters the stored objects of one class by a field's value.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<E> objects = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<Object> objects) {
        this.clazz = clazz;
        for (Object object : objects) this.objects.add(clazz.cast(object));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (E object : new ArrayList<>(objects)) {
                if (!value.equals(field.get(object))) objects.remove(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }
}
