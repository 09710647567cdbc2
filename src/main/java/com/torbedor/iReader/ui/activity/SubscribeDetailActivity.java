package com.torbedor.iReader.ui.activity;

/**
 * The detail page of a subscribed audio programme (the play entry's extras, whose "url" names the
 * page) in its own screen, as ActivityContainer shows any routed page.
 */
public class SubscribeDetailActivity extends ActivityContainer {
}
