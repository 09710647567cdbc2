/*
 * An empty marker class that does not implement IBaseEvent, unlike most of its siblings.
 */
package com.wellatro.news.event.ui;

public class AccuseContentEvent {
}
