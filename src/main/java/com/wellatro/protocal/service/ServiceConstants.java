/*
 * Shared result objects for services. SUCCESS_RESULT wraps an empty JSONObject, and FAIL_RESULT
 * carries code 10 with "params error". The static block builds JSON error forms with codes 5, 1,
 * 2, 6 and 7.
 */
package com.wellatro.protocal.service;

import com.wellatro.protocal.ServiceResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConstants {
  
  public static ServiceResponse SUCCESS_RESULT = new ServiceResponse(new JSONObject());

  public static ServiceResponse FAIL_RESULT = new ServiceResponse(10, "params error");

  public static JSONObject SERVICE_NOT_FOUND;
  public static JSONObject MODULE_NOT_FOUND;
  public static JSONObject ACTION_NOT_FOUND;
  public static JSONObject SERVICE_ERROR;
  public static JSONObject RESULT_COMPOSE_ERROR;

  static {
    try {
      SERVICE_NOT_FOUND = new ServiceResponse(5, "service timeout").toJSON();
      MODULE_NOT_FOUND = new ServiceResponse(1, "module not found").toJSON();
      ACTION_NOT_FOUND = new ServiceResponse(2, "action not found").toJSON();
      SERVICE_ERROR = new ServiceResponse(6, "service error").toJSON();
      RESULT_COMPOSE_ERROR = new ServiceResponse(7, "result compose error").toJSON();
    } catch (JSONException e) {
      SERVICE_NOT_FOUND = new JSONObject();
      ACTION_NOT_FOUND = new JSONObject();
      MODULE_NOT_FOUND = new JSONObject();
      SERVICE_ERROR = new JSONObject();
      RESULT_COMPOSE_ERROR = new JSONObject();
    }
  }

}
