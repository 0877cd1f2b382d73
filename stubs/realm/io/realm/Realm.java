/*
 * Plain in-memory stand-in for Realm (io.realm), whose native core does not load on the JVM; it is
 * put in place of the library on the test class path. Only the members that the app calls are here.
 * Objects are kept per class, keyed by their @PrimaryKey field where they have one, and queries are
 * answered from the objects' fields. Stored objects are handed out as they are, like managed objects.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    /** One write transaction at a time across threads, as in Realm. */
    private static final ReentrantLock WRITE = new ReentrantLock();
    /** Write transactions begun on this instance and not yet committed. */
    private int begun;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** The objects stored for the class; callers hold the lock on STORE. */
    static List<Object> objects(Class<?> cls) {
        List<Object> objects = STORE.get(cls);
        if (objects == null) {
            objects = new ArrayList<>();
            STORE.put(cls, objects);
        }
        return objects;
    }

    static Object lock() {
        return STORE;
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field field : cls.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(cls);
    }

    /** Stores the object, in place of the stored one with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        synchronized (STORE) {
            List<Object> objects = objects(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                try {
                    Object value = key.get(object);
                    for (int i = 0; i < objects.size(); i++) {
                        if (Objects.equals(key.get(objects.get(i)), value)) {
                            objects.set(i, object);
                            return;
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (!objects.contains(object)) objects.add(object);
        }
    }

    /** A detached copy of the stored object: its fields, copied one level. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        try {
            @SuppressWarnings("unchecked")
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copyFromRealm(object));
        return copies;
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) insertOrUpdate(object);
    }

    public void executeTransaction(Transaction transaction) {
        WRITE.lock();
        try {
            synchronized (STORE) {
                transaction.execute(this);
            }
        } finally {
            WRITE.unlock();
        }
    }

    public void beginTransaction() {
        WRITE.lock();
        begun++;
    }

    public void commitTransaction() {
        begun--;
        WRITE.unlock();
    }

    public void refresh() {
    }

    /** A write transaction left open ends here, as in Realm, and gives the write lock back. */
    @Override
    public void close() {
        for (; begun > 0; begun--) WRITE.unlock();
    }
}
