package com.wellatro.infrastructure.presentation;

/**
 * Base interface for presenter objects in the mvp architecture.
 */
public interface BasePresenter {
    /**
     * Lifecycle pair for an mvp presenter: start begins its work, destroy ends it.
     */
    void start();

    void destroy();
}
