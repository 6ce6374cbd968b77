/*
 * Contract for a string-keyed store whose add and remove report success as booleans.
 */
package com.valdador.datasource.cache;

public interface Cache<T> {

    boolean add(String key, T data);
    T get(String key);
    boolean remove(String key);
}
