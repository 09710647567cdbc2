/*
 * Routes a module name to an IService and returns the service's reply as an Observable of JSON.
 * The singleton's constructor fills routeMap with the built-in services under fixed module keys,
 * and registerService can add entries or replace them. call looks up the module and runs the
 * service through _callService. _callService converts each ServiceResponse to JSON and replaces
 * service errors and conversion errors with ServiceConstants values. An error that still escapes
 * is caught in call, so subscribers get a JSON object in its place.
 */
package com.wellatro.protocal;

import com.wellatro.protocal.service.CardService;
import com.wellatro.protocal.service.HttpRequestService;
import com.wellatro.protocal.service.IService;
import com.wellatro.protocal.service.MsgDispatchService;
import com.wellatro.protocal.service.ReportService;
import com.wellatro.protocal.service.ServiceConstants;
import com.wellatro.protocal.service.ShareService;
import com.wellatro.protocal.service.StorageService;
import com.wellatro.protocal.service.TemplateActionService;
import com.wellatro.protocal.service.ViewService;
import com.wellatro.protocal.service.YdAppToolService;
import com.wellatro.protocal.service.YdChannelService;
import com.wellatro.protocal.service.YdNewsRelatedActionService;
import com.wellatro.protocal.service.YdSystemService;
import com.wellatro.protocal.service.YdThumbNewsService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ServiceManager {

    /**
     * Each key is the exact module string that call expects, so a caller must pass "httpReq", for
     * example, to reach HttpRequestService.
     */
    private ServiceManager() {
        // init service route
        routeMap.put("generalAction", TemplateActionService.getInstance());
        routeMap.put("httpReq", HttpRequestService.getInstance());
        routeMap.put("report", ReportService.getInstance());
        routeMap.put("cardAction", CardService.getInstance());
        routeMap.put("share", ShareService.getInstance());
        routeMap.put("storage", StorageService.getInstance());
        routeMap.put("subcribeChannel", YdChannelService.getInstance());
        routeMap.put("systemInterface", YdSystemService.getInstance());
        routeMap.put("thumbsUp", YdThumbNewsService.getInstance());
        routeMap.put("contentAction", YdNewsRelatedActionService.getInstance());
        routeMap.put("appTool", YdAppToolService.getInstance());
        routeMap.put("view", ViewService.getInstance());
        routeMap.put("msgDispatch", MsgDispatchService.getInstance());
    }


    private static volatile ServiceManager instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to the
     * unlocked first check. The inner check stops two threads that both saw null from each
     * building a manager.
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }


    /**
     * Field initializers run before the constructor body whatever their place in the source, so
     * this map already exists when the constructor fills it.
     */
    Map<String, IService> routeMap = new HashMap<>();


    /**
     * Any module already present, built-in ones included, is replaced by the new service.
     */
    public void registerService(String module, IService service) {
        routeMap.put(module, service);
    }


    /**
     * Returns an Observable that emits the JSON form of the module's reply.
     */
    public Observable<JSONObject> call(String module, ServiceRequest request) {
        if (routeMap.containsKey(module)) {
            IService s = routeMap.get(module);
            int timeout = 0;
            if (timeout > 0) {
                return _callService(s, request).takeUntil(_timeout(timeout)).onErrorReturn(new Function<Throwable, JSONObject>() {
                    @Override
                    public JSONObject apply(Throwable throwable) throws Exception {
                        return ServiceConstants.SERVICE_NOT_FOUND;
                    }
                });
            } else {
                // Any error that gets past _callService is swapped for SERVICE_NOT_FOUND, and the
                // stream then completes.
                return _callService(s, request)
                        .onErrorReturn(new Function<Throwable, JSONObject>() {
                            @Override
                            public JSONObject apply(Throwable throwable) throws Exception {
                                return ServiceConstants.SERVICE_NOT_FOUND;
                            }
                        });
            }
        } else {
            // An unknown module gives a single MODULE_NOT_FOUND emission, and no service is
            // touched.
            return Observable.just(ServiceConstants.MODULE_NOT_FOUND);
        }
    }

    private int getRequestTimeout(ServiceRequest request) {
        JSONObject opt = request.options;
        if (opt == null) {
            // default timeout
            return 10;
        }
        // 0: 不限制，使用底层默认值
        // -1: 不设置超时限制
        return opt.optInt("timeout", -1);
    }

    /**
     * Works in three stages. An error from the service becomes a ServiceResponse built from
     * ACTION_NOT_FOUND for ActionNotFoundException, or from SERVICE_ERROR for any other error.
     * Each response is then turned into JSON with toJSON. A failure in that step becomes
     * RESULT_COMPOSE_ERROR.
     */
    private Observable<JSONObject> _callService(IService s, ServiceRequest request) {
        return s.call(request)
                .onErrorReturn(new Function<Throwable, ServiceResponse>() {
                    @Override
                    public ServiceResponse apply(Throwable throwable) throws Exception {
                        // 这里捕获Service错误之后，根据异常类型返回不同的错误
                        if (throwable instanceof ActionNotFoundException) {
                            return new ServiceResponse(ServiceConstants.ACTION_NOT_FOUND);
                        } else {
                            return new ServiceResponse(ServiceConstants.SERVICE_ERROR);
                        }
                    }
                }).flatMap(new Function<ServiceResponse, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(ServiceResponse serviceResponse) throws Exception {
                        return Observable.just(serviceResponse.toJSON());
                    }
                }).onErrorReturn(new Function<Throwable, JSONObject>() {
                    @Override
                    public JSONObject apply(Throwable throwable) throws Exception {
                        // 这里捕获的是ServiceResponse.toJSON()导致的异常
                        return ServiceConstants.RESULT_COMPOSE_ERROR;
                    }
                });
    }

    /**
     * Emits nothing for the given number of seconds and then fails with ServiceTimeoutException.
     * Observable.timer runs on RxJava's computation scheduler by default.
     */
    private Observable<Throwable> _timeout(int timeout) {
        return Observable.timer(timeout, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<? extends Throwable>>() {
                    @Override
                    public ObservableSource<? extends Throwable> apply(Long aLong) throws Exception {
                        return Observable.error(new ServiceTimeoutException());
                    }
                });
    }


    /**
     * The error that _timeout signals once its delay has passed.
     */
    public static class ServiceTimeoutException extends Exception {
    }

    /**
     * A service that fails with this gets ACTION_NOT_FOUND from _callService instead of
     * SERVICE_ERROR.
     */
    public static class ActionNotFoundException extends Exception {
    }


}
