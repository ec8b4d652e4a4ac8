/*
 * Bounded FIFO of frame times backed by an ArrayDeque. Callers add frames as they arrive and read
 * the oldest to measure the span.
 */
package com.q1.sdk.apm.block;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Frame times (ns) in arrival order, holding at most capacity values: adding to a full queue drops
 * the oldest one.
 */
public class BlockCheckQueen {
    private final int capacity;
    private final ArrayDeque<Long> frames;

    public BlockCheckQueen(int capacity) {
        this.capacity = capacity;
        this.frames = new ArrayDeque<>(capacity);
    }

    public void add(long frameTimeNanos) {
        // If the queue is full, the oldest frame is dropped first: capacity 3 holding 1,2,3
        // becomes 2,3,4 after add(4). With capacity 0 the queue still keeps the newest frame.
        if (frames.size() >= capacity) {
            frames.pollFirst();
        }
        frames.addLast(frameTimeNanos);
    }

    /**
     * The oldest frame time kept; 0 when the queue is empty.
     */
    public long getOldest() {
        Long oldest = frames.peekFirst();
        return oldest == null ? 0 : oldest;
    }

    public int size() {
        return frames.size();
    }

    /**
     * Oldest first.
     */
    public Iterator<Long> iterator() {
        return frames.iterator();
    }

    public void clear() {
        frames.clear();
    }
}
