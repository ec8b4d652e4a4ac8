/*
 * Holds only the nested listener type, through which Firebase push reports a token, each message
 * and deleted messages.
 */
package com.q1.sdk.push.server.ext;

import com.q1.sdk.push.server.data.RemoteMessage;

/**
 * Firebase push: the game's listener for the push token and push messages.
 */
public interface FirebaseExt {

    interface FirebaseListener {
        void onComplete(String token);

        void onMessageReceived(RemoteMessage message);

        void onDeletedMessages();
    }
}
