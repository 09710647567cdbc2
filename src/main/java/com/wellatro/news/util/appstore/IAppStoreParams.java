/*
 * Marker type that bounds the parameters an IAppStoreAction accepts.
 */
package com.wellatro.news.util.appstore;

public interface IAppStoreParams {

}
