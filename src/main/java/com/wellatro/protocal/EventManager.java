/*
 * Keeps one shared registry that maps generated tokens to IEventReceiver objects and passes each
 * event to the receiver registered under a token. registerReceiver hands out the token, and
 * triggerEvent and unRegisterReceiver take it back. All three lock on the class object, so updates
 * to the map and the counter never interleave.
 */
package com.wellatro.protocal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventManager {

    private static volatile EventManager instance;

    private EventManager() {
    }


    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance.
     */
    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    private long receiverTokenInc = 0;

    Map<String, IEventReceiver> receiverMap = new HashMap<>();

    public String registerReceiver(IEventReceiver receiver) {
        synchronized (EventManager.class) {
            // The counter starts at 0, so the first token is evt-0 and the next is evt-1. A token
            // is never handed out twice, even after it is unregistered.
            String token = "evt-" + (receiverTokenInc++);
            receiverMap.put(token, receiver);
            return token;
        }
    }

    public void triggerEvent(String token, String msgId, String evName, JSONObject evBody) {
        synchronized (EventManager.class) {
            if (receiverMap.containsKey(token)) {
                // An unknown token is ignored. onEvent runs on the caller's thread while the class
                // lock is held.
                receiverMap.get(token).onEvent(msgId, evName, evBody);
            }
        }
    }

    public void unRegisterReceiver(String token) {
        synchronized (EventManager.class) {
            receiverMap.remove(token);
        }
    }
}
