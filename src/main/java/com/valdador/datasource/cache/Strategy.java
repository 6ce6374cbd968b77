/*
 * Cache policies; the widget update requests its stations with NO_CACHE.
 */
package com.valdador.datasource.cache;

public enum Strategy {NO_CACHE,
                      CACHE_FIRST}
