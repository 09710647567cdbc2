/*
 * Serves storage requests over the service protocol. The type option picks an in-memory or a
 * disk-backed Storage, and a value is addressed by the scope and cate options plus the first key
 * in params. Actions are get, set, del, append and listen. All except listen answer at once
 * through Observable.just. listen registers a listener only on subscription and emits the key's
 * new value as a JSON object. Unknown actions produce an ActionNotFoundException error.
 */
package com.wellatro.protocal.service;

import android.text.TextUtils;

import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageService implements IService {

    private static volatile StorageService service;

    public static StorageService getInstance() {
        if (service == null) {
            synchronized (StorageService.class) {
                if (service == null) {
                    service = new StorageService();
                }
            }
        }
        return service;
    }

    private Storage mem;
    private Storage disk;

    private StorageService()
    {
        // Both stores are built once with the singleton, so values written by one request are
        // visible to every later request through the same instance.
        mem = new Storage(new MemoryMedia());
        disk = new Storage(new DiskMedia());
    }

    /*
     * action:
     *   - get;
     *   - set;
     *   - listen;
     *   - del;
     *   - append ...
     * params: key=val
     * options:
     *   - scope=global(default)
     *   - type=disk|mem(default)
     *   - cate=default-cate
     */
    @Override
    public Observable<ServiceResponse> call(final ServiceRequest request) {
        String action = request.action;
        String scope = request.options.optString("scope", "global");
        String type = request.options.optString("type", "mem");
        String cate = request.options.optString("cate", "default-cate");
        // Any type other than "mem" selects disk, so an unrecognised value such as "foo" also goes
        // to disk.
        final Storage sr = TextUtils.equals(type, "mem") ? mem : disk;
        // Only the first key yielded by keys() is used. Params with no keys make next() throw
        // NoSuchElementException.
        final String key = request.params.keys().next();
        // The param's value serves as the fallback for get and as the data for set and append. A
        // null param value becomes "".
        final String value = request.params.optString(key, "");
        ServiceResponse rsp = new ServiceResponse();

        if (TextUtils.equals(action, "get"))
        {
            // For example, params {"token":"abc"} with nothing stored return "abc"; once "xyz" is
            // set, the same request returns "xyz".
            String storedValue = sr.get(scope, cate, key, value);
            return Observable.just(rsp.success(storedValue));
        } else if (TextUtils.equals(action, "set"))
        {
            sr.set(scope, cate, key, value);
            return Observable.just(rsp);
        } else if (TextUtils.equals(action, "listen")) {
            final ServiceResponse responseCopy = rsp;
            final String finalValue = value;
            return Observable.create(
                new ObservableOnSubscribe<ServiceResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<ServiceResponse> e) throws Exception {
                        // The listener is dropped after its first call, so this stream emits at
                        // most one response and then completes. Registration itself runs a
                        // trigger, so the response can arrive during subscribe.
                        sr.listen(scope, cate, key, new OnValueDifferent(finalValue){
                                @Override
                                public void value(String newv, int code) throws JSONException {
                                    JSONObject js = new JSONObject();
                                    js.put(key, newv);
                                    e.onNext( responseCopy.success(js) );
                                    e.onComplete();
                                }
                            });
                    }
                }
            );
        } else if (TextUtils.equals(action, "del"))
        {
            sr.del(scope, cate, key);
            return Observable.just(rsp);
        } else if (TextUtils.equals(action, "append"))
        {
            sr.append(scope, cate, key, value);
            return Observable.just(rsp);
        } else {
            return Observable.error(new ServiceManager.ActionNotFoundException());
        }
    }
}
