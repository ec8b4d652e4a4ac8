/*
 * Synchronous fan-out bus: there is no queue or thread hop, so the subscribers' work runs inside
 * publishMsg.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain publish/subscribe channel: publishMsg hands the message to every subscriber, in the
 * order they subscribed, on the publishing thread.
 */
public class MsgBus {

    public interface Subscriber {
        void onMsg(Message msg);
    }

    /**
     * Copy-on-write lets a subscribe during a publish go ahead safely; the new subscriber gets
     * only later messages. There is no unsubscribe, and a subscriber that throws stops delivery to
     * the rest.
     */
    private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void publishMsg(Message msg) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onMsg(msg);
        }
    }
}
