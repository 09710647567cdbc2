/*
 * Registry of named messages. addListener files a listener under a message name and returns a
 * token of the form name-counter. removeListener recovers the name from that token to drop the
 * listener, and trigger calls every listener for a name with one shared message id. All three
 * methods lock the instance.
 */
package com.wellatro.protocal.service;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class MsgCenter {
  private long tokenIdInc = 0;
  private long msgIdInc = 0;
  private Map<String, Map<String, MsgListener>> listeners = new HashMap<>();

  public String addListener(String msg, MsgListener lis) {
    synchronized (this) {
      if (!listeners.containsKey(msg)) {
        listeners.put(msg, new HashMap<String, MsgListener>());
      }
      String token = msg + "-" + (tokenIdInc++);
      listeners.get(msg).put(token, lis);
      return token;
    }

  }

  public void removeListener(String token) {
    synchronized (this) {
      // the token is the message name followed by "-" and a counter; the name itself may contain "-"
      String msg = token.substring(0, Math.max(0, token.lastIndexOf("-")));
      if (listeners.containsKey(msg)) {
        listeners.get(msg).remove(token);
      }
    }
  }

  public void trigger(String msg, JSONObject body) {
    synchronized (this) {
      if (listeners.containsKey(msg)) {
        String msgId = "msg-" + (msgIdInc++);
        for (Map.Entry<String, MsgListener> e : listeners.get(msg).entrySet()) {
          e.getValue().onMsg(msgId, msg, body);
        }
      }
    }
  }

}
