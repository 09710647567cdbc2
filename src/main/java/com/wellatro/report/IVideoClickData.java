package com.wellatro.report;

/**
 * Holds an OriginVideoClickData value through a paired setter and getter.
 */
public interface IVideoClickData {
    void setClickData(OriginVideoClickData data);
    OriginVideoClickData getClickData();
}
