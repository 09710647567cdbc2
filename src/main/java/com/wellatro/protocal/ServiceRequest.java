/*
 * Carries one call to a service: the target identifier, the action name, its params and its
 * options, each kept public and stored as passed.
 */
package com.wellatro.protocal;

import org.json.JSONObject;

public class ServiceRequest {

    public String identifier;
    public String action;
    public JSONObject params;
    public JSONObject options;

    public ServiceRequest(String iden,
                          String act,
                          JSONObject args,
                          JSONObject opt) {
        identifier = iden;
        action = act;
        params = args;
        options = opt;
    }
}
