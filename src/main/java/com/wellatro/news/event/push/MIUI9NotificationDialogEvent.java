/*
 * An empty marker class; unlike most of its siblings it does not implement IBaseEvent.
 */
package com.wellatro.news.event.push;

public class MIUI9NotificationDialogEvent {
}
