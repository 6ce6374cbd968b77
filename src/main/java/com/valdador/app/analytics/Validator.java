/*
 * Contract for objects that report whether their current state is valid.
 */
package com.valdador.app.analytics;

public interface Validator {

    boolean isValid();
}
