/*
 * An empty event type with no fields; the class itself is the signal.
 */
package com.wellatro.news.event.login;

import com.wellatro.news.event.IBaseEvent;

public class LoginEvent implements IBaseEvent {
}
