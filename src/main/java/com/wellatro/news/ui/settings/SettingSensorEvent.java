/*
 * Extends the SDK's BaseEvent with one isSensor flag that callers set and read, false until set.
 */
package com.wellatro.news.ui.settings;

import com.ximalaya.ting.android.opensdk.model.xdcs.BaseEvent;

/**
 * BaseEvent的扩展类
 */

public class SettingSensorEvent extends BaseEvent {

   public SettingSensorEvent() {
       super();
   }

   private boolean isSensor;

    public boolean isSensor() {
        return isSensor;
    }

    public void setSensor(boolean sensor) {
        isSensor = sensor;
    }
}
