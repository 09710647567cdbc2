/*
 * An empty marker class that, unlike most of its siblings, does not implement IBaseEvent.
 */
package com.wellatro.news.event.login;

public class OppoLoginPluginPrepared {
}
