/*
 * Passes values between parts of the SDK through one process-wide instance that maps string keys
 * to Channels. with() creates a channel on first use, observeForever adds an observer that is
 * never removed, and setValue delivers to a snapshot of the current observers on the main thread.
 */
package com.q1.sdk.common.livedata;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named channels; a value set on one reaches every observer of that channel on the main thread.
 * Nothing is kept for observers that come later.
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking for a new key get the same channel. type only drives an
     * unchecked cast, so the same key asked for with two types returns one shared channel.
     */
    public synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public Channel<Object> with(String key) {
        return with(key, Object.class);
    }

    public static class Channel<T> {
        private final List<Observer<T>> observers = new ArrayList<>();

        public synchronized void observeForever(Observer<T> observer) {
            observers.add(observer);
        }

        public void setValue(final T value) {
            final List<Observer<T>> current;
            synchronized (this) {
                // Copying under the lock lets observers be added while a dispatch runs; an
                // observer added after this point misses this value.
                current = new ArrayList<>(observers);
            }
            Runnable dispatch = new Runnable() {
                @Override
                public void run() {
                    for (Observer<T> observer : current) {
                        observer.onChanged(value);
                    }
                }
            };
            // On the main thread, observers run before setValue returns; from any other thread,
            // setValue returns at once and delivery happens later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch.run();
            } else {
                new Handler(Looper.getMainLooper()).post(dispatch);
            }
        }
    }
}
