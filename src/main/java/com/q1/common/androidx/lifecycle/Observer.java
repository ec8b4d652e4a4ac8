/*
 * A callback that receives each value handed to onChanged, one at a time.
 */
package com.q1.common.androidx.lifecycle;

/**
 * Receives the values posted on a LiveDataBus channel.
 */
public interface Observer<T> {
    void onChanged(T t);
}
