/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.wellatro.apidatasource.api.channel.request;

public class FetchChannelNewsListRequest {
}
