/*
 * Contract for a decoded API response: a numeric code, a reason and a status, a success check, and
 * a hook to run after parsing.
 */
package com.wellatro.network.bean.reponse;

public interface Bean {
    int getCode();

    String getReason();

    String getStatus();

    boolean isOk();

    void postProcess();
}
