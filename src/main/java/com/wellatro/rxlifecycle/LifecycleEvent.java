package com.wellatro.rxlifecycle;

/**
 * Lifecycle events of a page (CREATE .. DESTROY) and of the whole app (APP_FOREGROUND,
 * APP_BACKGROUND).
 */
public enum LifecycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
    APP_FOREGROUND,
    APP_BACKGROUND
}
