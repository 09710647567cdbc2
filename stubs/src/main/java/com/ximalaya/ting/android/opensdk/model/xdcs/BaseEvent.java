// Stand-in for the Ximalaya open SDK's xdcs BaseEvent: the base of an event the app records.
package com.ximalaya.ting.android.opensdk.model.xdcs;

public class BaseEvent {
    public BaseEvent() {
    }
}
