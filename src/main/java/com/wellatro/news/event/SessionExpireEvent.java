/*
 * Carries no data, so receivers can act on its type alone.
 */
package com.wellatro.news.event;

public class SessionExpireEvent {
}
