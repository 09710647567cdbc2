package com.wellatro.ad.ui.event;

/**
 * A floating ad is showing; other floating views step aside.
 */
public class FloatingAdShowingEvent implements IBaseAdEvent {
}
