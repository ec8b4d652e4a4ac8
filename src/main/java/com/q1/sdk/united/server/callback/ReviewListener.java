/*
 * Single callback that signals the end of a channel's review flow.
 */
package com.q1.sdk.united.server.callback;

/**
 * Told when a channel's review flow has ended, and whether it could run.
 */
public interface ReviewListener {
    void onReviewComplete(boolean success);
}
