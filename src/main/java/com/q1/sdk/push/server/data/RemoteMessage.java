package com.q1.sdk.push.server.data;

/**
 * A push message that the push service delivered to this app.
 */
public class RemoteMessage {
}
