/* Stand-in for the Unity engine's UnityPlayer: it prints and keeps each message the bridge sends to the game. */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Each message as "object.method(message)", oldest first. */
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unlike Unity, which calls the method on the named game object, this stub only records and
     * prints the message.
     */
    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
