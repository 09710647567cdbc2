/*
 * Media of type "memory": load returns the last saved map reference, or null before any save.
 */
package com.wellatro.protocal.service;

import java.util.Map;

class MemoryMedia extends Media {

  private Map values;

  public MemoryMedia() {
    super("memory");
  }

  @Override
  public Map load() {
    return values;
  }

  @Override
  public void save(Map value) {
    values = value;
  }
}
