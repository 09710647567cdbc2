package com.torbedor.iReader.module.idriver;

/**
 * Handed with a transact call so a module can answer later; the modules built in here answer at
 * once and call nothing on it.
 */
public interface Callback {
}
