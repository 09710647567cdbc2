/*
 * Storage medium, tagged by a type string, that loads and saves a raw Map.
 */
package com.wellatro.protocal.service;

import java.util.Map;

abstract class Media {

  private String type;

  public Media(String type) {
    this.type = type;
  }

  public abstract Map load();

  public abstract void save(Map value);
}
