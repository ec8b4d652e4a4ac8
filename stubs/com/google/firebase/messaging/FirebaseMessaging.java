// Stand-in for Firebase Cloud Messaging (not available here): no network. It hands out one push
// token per install: made on the first request from a random UUID and kept in the
// SharedPreferences of the context it was made with, so later requests (and later processes) get
// the same token. The token comes as a finished play-services Task.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS_NAME = "firebase_messaging";
    private static final String KEY_TOKEN = "token";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The token lives in the context's SharedPreferences, so every instance of one app agrees.
     */
    public static FirebaseMessaging getInstance(Context context) {
        // Firebase's own getInstance takes no Context; this one takes one to reach
        // SharedPreferences.
        return new FirebaseMessaging(context);
    }

    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
            System.out.println("FirebaseMessaging new token " + token);
        }
        return Tasks.forResult(token);
    }
}
