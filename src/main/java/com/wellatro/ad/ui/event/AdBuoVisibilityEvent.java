package com.wellatro.ad.ui.event;

/**
 * The buoy (floating) ad was shown or hidden; other floating views make room for it.
 */
public class AdBuoVisibilityEvent implements IBaseAdEvent {
}
