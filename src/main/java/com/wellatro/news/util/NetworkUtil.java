package com.wellatro.news.util;

/**
 * The network state queries under the name most callers use; the work is done by
 * {@link NewNetworkUtil}, which the application registers at start-up.
 */
public class NetworkUtil extends NewNetworkUtil {
}
