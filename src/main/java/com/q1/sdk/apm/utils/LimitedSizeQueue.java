/*
 * ArrayList that stays bounded by trimming from the front after each single add.
 */
package com.q1.sdk.apm.utils;

import java.util.ArrayList;

/**
 * A list that keeps at most maxSize elements: adding beyond that drops the oldest.
 */
public class LimitedSizeQueue<E> extends ArrayList<E> {

    private final int maxSize;

    public LimitedSizeQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        // A loop rather than a single check. remove(0) shifts the rest: with maxSize 2, adding a,
        // b, c leaves b, c.
        while (size() > maxSize) {
            remove(0);
        }
        return added;
    }
}
