/*
 * Abstract callback that receives either a typed success response or a Throwable error.
 */
package com.valdador.domain.callback;

public abstract class Callback<T> {
    public abstract void onSuccess(T response);
    public abstract void onError(Throwable error);
}
