/*
 * Hook for objects that need a follow-up step after being decoded from JSON.
 */
package com.wellatro.network.converter.gson;

public interface PostProcessable {
    void postProcess();
}
