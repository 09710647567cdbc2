/*
 * Callback that MsgCenter invokes with the message id, name and body.
 */
package com.wellatro.protocal.service;

import org.json.JSONObject;

interface MsgListener {
  void onMsg(String msgId, String msgName, JSONObject msgBody);
}
