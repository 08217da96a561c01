/*
 * Generic result callback: one method for failure and one for success, each given a value of type
 * T.
 */
package com.jalvonia.met.model;

public abstract interface Callback<T> {
    public abstract void onFailure(T paramT);

    public abstract void onSuccess(T paramT);
}
