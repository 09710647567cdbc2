package com.torbedor.iReader.Plug;

/**
 * A plug-in's hook into a host fragment's lifecycle: the fragment calls it from each of its own
 * lifecycle steps and passes itself.
 */
public interface ILifeCycle {

    void onCreate(Object fragment);

    void onStart(Object fragment);

    void onResume(Object fragment);

    void onPause(Object fragment);

    void onStop(Object fragment);

    void onDestory(Object fragment);
}
