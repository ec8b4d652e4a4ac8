// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (not available here): there is no
// game scene, so UnitySendMessage prints each message and keeps it for tests and the start command.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /**
     * Every message sent so far, in order, each as {gameObject, method, message}.
     */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    /**
     * Unlike Unity, which calls the named method on the named GameObject, this stub invokes
     * nothing.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
