package com.torbedor.iReader.module.idriver.net;

/**
 * Hears a request made through the net module.
 */
public interface IHttpListener {
}
