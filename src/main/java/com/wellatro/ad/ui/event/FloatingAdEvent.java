package com.wellatro.ad.ui.event;

/**
 * Floating ads were loaded; the channel page may show one.
 */
public class FloatingAdEvent implements IBaseAdEvent {
}
