package com.wellatro.commoncomponent;

/**
 * Kept by BaseActivity for screens that ask for permissions; it declares no callbacks of its own.
 */
public interface RequestPermissionListener {
}
