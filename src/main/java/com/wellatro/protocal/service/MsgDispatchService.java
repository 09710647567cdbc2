/*
 * Lets callers subscribe to, unsubscribe from and post named messages through one MsgCenter owned
 * by the singleton. A subscription records the caller's receiverToken option. When a message with
 * that name is posted, the subscription passes the token, message id, name and body to
 * EventManager.triggerEvent. The instanceId returned from subscribeMsg is the token that
 * removeSubscriptMsg needs, and unknown actions end in an ActionNotFoundException error.
 */
package com.wellatro.protocal.service;

import android.text.TextUtils;

import com.wellatro.news.util.LogUtils;
import com.wellatro.protocal.EventManager;
import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDispatchService implements IService {

  private static volatile MsgDispatchService INSTANCE;
  public static final String MODEL_NAME = "msgDispatch";

  private static final String KEY_RECEIVER_ID = "receiverToken";
  private static final String KEY_MSG_NAME = "msgName";
  private static final String KEY_MSG_BODY = "body";

  private static final String ACTION_SUBSCRIBE_MSG = "subscribeMsg";
  private static final String ACTION_REMOVE_SUBSCRIBE_MSG = "removeSubscriptMsg";
  public static final String ACTION_POST_MSG = "postMsg";
  private MsgCenter msgCenter = new MsgCenter();

  private MsgDispatchService() {
  }

  public static MsgDispatchService getInstance() {
    if (INSTANCE == null) {
      synchronized (MsgDispatchService.class) {
        if (INSTANCE == null) {
          INSTANCE = new MsgDispatchService();
        }
      }
    }
    return INSTANCE;
  }

  /**
   * action
   *   subscribeMsg
   *   removeSubscriptMsg
   *   postMsg
   */
  @Override
  public Observable<ServiceResponse> call(ServiceRequest request) {
    String action = request.action;

    final ServiceResponse rsp = new ServiceResponse();

    final String msg = request.params.optString(KEY_MSG_NAME);

    if (TextUtils.equals(action, ACTION_SUBSCRIBE_MSG)) {
      // receiverToken comes from the options, which HybridAdapter.dispatchCallForResult fills with
      // its own EventManager token.
      final String token = request.options.optString(KEY_RECEIVER_ID);
      MsgListener listener = new MsgListener() {
        @Override
        public void onMsg(String msgId, String msgName, JSONObject msgBody) {
          EventManager.getInstance().triggerEvent(token, msgId, msgName, msgBody);

        }
      };
      // The same name may be subscribed many times, and each call gets a distinct token such as
      // "login-0", then "login-1".
      String instance = msgCenter.addListener(msg, listener);
      JSONObject jo = new JSONObject();
      try {
        jo.put("instanceId", instance);
      } catch (JSONException e) {
        LogUtils.printStackTrace(e);
      }

      // Answers {"instanceId": token}; if the put fails, the object goes out empty.
      return Observable.just(rsp.success(jo));

    } else if (TextUtils.equals(action, ACTION_REMOVE_SUBSCRIBE_MSG)) {
      String instanceId = request.params.optString("instanceId");
      msgCenter.removeListener(instanceId);
      return Observable.just(rsp);
    } else if (TextUtils.equals(action, ACTION_POST_MSG)) {
      // A missing body reaches listeners as null, and a name with no subscribers does nothing.
      msgCenter.trigger(request.params.optString(KEY_MSG_NAME), request.params.optJSONObject(KEY_MSG_BODY));
      return Observable.just(rsp);
    }
    return Observable.error(new ServiceManager.ActionNotFoundException());
  }
}
