package com.wellatro.chameleon.action;

/**
 * Called when the view is clicked, just before the action script is executed.
 */
public interface IActionCallback {

    /**
     * Called only when the clicked view itself implements this interface.
     */
    void onClick();
}
