/*
 * Bridges calls and events between the chameleon-js layer and the app's service layer.
 * dispatchCall wraps its arguments in a ServiceRequest tagged with CHAMELEON_IDENTIFIER, sends it
 * through ServiceManager to the named service, and turns each returned JSONObject into a
 * BridgeService.JsResult. connectEventReceiver registers a forwarding IEventReceiver with
 * EventManager and returns its token. That same token must be passed to disconnectEventReceiver to
 * stop delivery.
 */
package com.wellatro.protocal.chameleon;

import com.wellatro.chameleon.js.BridgeService;
import com.wellatro.protocal.EventManager;
import com.wellatro.protocal.IEventReceiver;
import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class ChameleonJsAdapter implements BridgeService.IAppDispatcher {

  private static final String CHAMELEON_IDENTIFIER = "chameleon-js";

  public ChameleonJsAdapter() {
  }

  @Override
  public Observable<BridgeService.JsResult> dispatchCall(String service, String action, JSONObject params, JSONObject options) {
    // The identifier marks the request as coming from the chameleon-js bridge, while action,
    // params and options go into the request as given.
    ServiceRequest request = new ServiceRequest(CHAMELEON_IDENTIFIER, action, params, options);
    return ServiceManager.getInstance().call(
        service, request
    ).flatMap(new Function<JSONObject, ObservableSource<BridgeService.JsResult>>() {
      @Override
      public ObservableSource<BridgeService.JsResult> apply(JSONObject jsonObject) throws Exception {
        return Observable.just(new BridgeService.JsResult(jsonObject));
      }
    });
  }

  @Override
  public String connectEventReceiver(final BridgeService.IAppDispatcher.IServiceEventReceiver iServiceEventReceiver) {
    String token = EventManager.getInstance().registerReceiver(new IEventReceiver() {
      @Override
      public void onEvent(String evId, String evName, JSONObject evBody) {
        iServiceEventReceiver.onEvent(evId, evName, evBody);
      }
    });
    return token;
  }

  @Override
  public void disconnectEventReceiver(String receiverToken) {
    EventManager.getInstance().unRegisterReceiver(receiverToken);
  }
}
