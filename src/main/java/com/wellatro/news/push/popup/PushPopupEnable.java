package com.wellatro.news.push.popup;

/**
 * Marks a screen over which an arriving push may pop up as a small bar.
 */
public interface PushPopupEnable {
}
