/*
 * Holds an earlier string value; subclasses receive a new value together with its index.
 */
package com.wellatro.protocal.service;

import org.json.JSONException;

abstract class OnValueDifferent {
  public String oldv;

  OnValueDifferent(String value) {
    oldv = value;
  }

  abstract void value(String newValue, int index) throws JSONException;
}
