/*
 * Keeps entries in an in-memory HashMap with no expiry and no size limit.
 */
package com.valdador.datasource.cache;

import java.util.HashMap;

public class SimpleMemoryCache<T> implements Cache<T> {

    HashMap<String, T> cacheMap = new HashMap<>();

    public SimpleMemoryCache () {

    }

    @Override
    public boolean add(String key, T data) {

        // Replaces any earlier value for the key and always reports success.
        cacheMap.put(key, data);
        return true;
    }

    @Override
    public T get(String key) {

        return cacheMap.get(key);
    }

    @Override
    public boolean remove(String key) {

        // True only when a non-null value was stored under the key.
        return (cacheMap.remove(key) != null);
    }
}
