/*
 * Contract for an object that can be asked to refresh itself through reload.
 */
package com.valdador.app.activities;

public interface Reloadable {
    void reload();
}
