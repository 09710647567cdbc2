/*
 * Holds a service reply as an error code, a message and an optional result, and turns it into JSON
 * with toJSON for ServiceManager. It can be built through the constructors, the chaining success
 * and fail methods, or Builder. success, the one-argument constructor and Builder.successResult
 * all set errCode to 0.
 */
package com.wellatro.protocal;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceResponse {


    private int errCode = 0;
    private String errMsg = "";
    private Object resultObject;


    public ServiceResponse() {
    }

    /**
     * Overwrites all three fields and returns this, so it can be chained straight after a
     * constructor.
     */
    public ServiceResponse success(Object obj) {
        errCode = 0;
        errMsg = "success";
        resultObject = obj;
        return this;
    }

    /**
     * Leaves resultObject as it is, so a result set earlier still shows in the JSON.
     */
    public ServiceResponse fail(int err, String msg) {
        errMsg = msg;
        errCode = err;
        return this;
    }

    private ServiceResponse(int err, String msg, Object res) {
        errCode = err;
        errMsg = msg;
        resultObject = res;
    }

    public ServiceResponse(int err, String msg) {
        errCode = err;
        errMsg = msg;
        resultObject = null;
    }

    public ServiceResponse(Object res) {
        errCode = 0;
        errMsg = "";
        resultObject = res;
    }


    /**
     * result is added only when it is non-null. For example, new ServiceResponse().fail(3, "x")
     * gives {"err":3,"msg":"x"}. In org.json, a null msg removes the key instead of storing null.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject res = new JSONObject();
        res.put("err", errCode);
        res.put("msg", errMsg);
        if (resultObject != null) {
            res.put("result", resultObject);
        }
        return res;
    }

    public static class Builder {

        private int errCode;
        private String errMsg;
        private JSONObject result;


        public Builder errCode(int err) {
            errCode = err;
            return this;
        }

        public Builder errMsg(String msg) {
            errMsg = msg;
            return this;
        }

        public Builder result(JSONObject res) {
            result = res;
            return this;
        }

        public Builder successResult(JSONObject res) {
            return errCode(0).
                    errMsg("success").
                    result(res);
        }

        /**
         * result is cleared to null, so a result set earlier on the same Builder is left out of
         * the JSON.
         */
        public Builder errorResult(int err, String errStr) {
            return errCode(err).
                    errMsg(errStr).
                    result(null);
        }

        /**
         * Fields never set stay at 0 and null, so an unconfigured Builder produces err 0 with no
         * msg key.
         */
        public ServiceResponse build() {
            return new ServiceResponse(
                    errCode,
                    errMsg,
                    result
            );
        }
    }


}
