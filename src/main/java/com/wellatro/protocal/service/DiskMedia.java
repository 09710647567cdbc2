/*
 * Media of type "disk": load returns null, and save only calls toString on the map.
 */
package com.wellatro.protocal.service;

import java.util.Map;

class DiskMedia extends Media {


  public DiskMedia() {
    super("disk");
  }

  @Override
  public Map load() {
    return null;
  }

  @Override
  public void save(Map value) {
    value.toString();
  }
}
