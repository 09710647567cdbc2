/*
 * Signs a URL's query with a Signer created once from the given SignVersion. It then rebuilds the
 * URL from protocol, authority, path and query, appends sver and sig parameters, and drops any
 * fragment.
 */
package com.tortemex.signature;

import java.net.MalformedURLException;
import java.net.URL;

public final class SignedUrlBuilder {
	private final Signer signer;

	protected SignedUrlBuilder(SignVersion version) {
		this.signer = version.createSigner();
	}

	public final String buildSignedUrl(String urlString)
			throws MalformedURLException {
		URL url = new URL(urlString);
		String query = url.getQuery();
		if (query == null) {
			query = "";
		}
		String sign = signer.sign(query);
		String version = signer.getVersion();

		StringBuilder b = new StringBuilder();
		b.append(url.getProtocol()).append("://");
		b.append(url.getAuthority()).append(url.getPath());
		b.append("?").append(query);

		if (query.length() > 0) {
			b.append("&");
		}
		b.append("sver=").append(version);
		b.append("&").append("sig=").append(sign);
		return b.toString();
	}
}
