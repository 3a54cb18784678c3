/*
 * Caches DAOs keyed by application context and class, building each one once by reflection through
 * its Context constructor.
 */
package com.obmenia.reporter.db;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DbFactroy {
    private static final DbFactroy INSTANCE = new DbFactroy();
    private final Map<Object, Object> daos = new HashMap<>();

    public static DbFactroy getInstance() {
        return INSTANCE;
    }

    /** One dao of each class for each application. */
    public synchronized <T> T getDao(Context context, Class<T> clazz) {
        Context app = context.getApplicationContext();
        // A list key compares by its elements, so the same application and class always find the
        // same entry.
        Object key = Arrays.asList(app, clazz);
        Object dao = daos.get(key);
        if (dao == null) {
            try {
                // A class without a public (Context) constructor fails here with an
                // IllegalArgumentException wrapping the reflection error.
                dao = clazz.getConstructor(Context.class).newInstance(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            daos.put(key, dao);
        }
        return clazz.cast(dao);
    }
}
