package com.wellatro.beehive;

/**
 * When and on which thread LifecycleModuleManager runs a module's onCreate.
 */
public enum ModuleInitStrategy {
    /**
     * In every process, on the calling thread.
     */
    SYNC_INIT,
    /**
     * In every process, on the background init thread.
     */
    ASYNC_INIT,
    /**
     * In the main process only, on the calling thread.
     */
    MAIN_PROCESS_ONLY_SYNC_INIT,
    /**
     * In the main process only, on the background init thread.
     */
    MAIN_PROCESS_ONLY_ASYNC_INIT
}
