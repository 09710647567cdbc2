package com.wellatro.beehive.api;

/**
 * Marker for the services one module offers to the others through ApiServiceManager.
 */
public interface ApiService {
}
