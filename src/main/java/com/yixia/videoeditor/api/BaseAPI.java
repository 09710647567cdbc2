/*
 * Builds signed GET and POST requests to one backend and returns the response body as text.
 * appendCommonParams fills in the shared parameters first, then getCommonHeader signs version,
 * unique id, timestamp and URL path; this order matters because the signature reads version and
 * timestamp from the finished map. Responses go through decodeResult, and a failure yields an
 * empty string.
 */
package com.yixia.videoeditor.api;

import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.yixia.utils.TinyEncode;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * 基础API
 */
public class BaseAPI {
	
	protected static final String BASE_URL = "http://c.example/";
	
	/**
	 * Endpoints sit under the m/ path, e.g. getPlayUrl requests BASE_URL + "m/streamUrl.json".
	 */
	private static final String BASE_URL_M = BASE_URL + "m/";
	private static String getBaseUrl() {
        return BASE_URL_M;
	}
	

	/**
	 * video_id is sent as the scid parameter; unique_id goes into both the parameters and the
	 * signature.
	 */
	public static String getPlayUrl(String video_id,String unique_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("scid", video_id);
		return getRequestString(getBaseUrl() + "streamUrl.json", unique_id, params);
	}

	private static String getRequestString(final String url, final String unique_id, HashMap<String, Object> params) {
		return getRequestString(url, unique_id, params, false, false);
	}

	private static String getRequestString(final String url, final String unique_id, HashMap<String, Object> params, boolean use_https, boolean use_dns) {
		String result = "";
		try {
			params = appendCommonParams(params,unique_id);
			// Appending "" turns the stored timestamp long into its decimal string, the same value
			// sent as a parameter.
			final Map<String, String> header = getCommonHeader(url, unique_id, params.get("version") + "", params.get("timestamp") + "", null);
            // The false argument tells HttpRequest not to URL-encode the built address; both
            // timeouts are ten seconds.
            final HttpRequest request = HttpRequest.get(url,params,false)
                    .headers(header)
					.acceptGzipEncoding().uncompress(true).connectTimeout(10 * 1000).readTimeout(10 * 1000);
			result = decodeResult(request);
            Log.e("ww_demo","result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String postRequestString(final String url, HashMap<String, Object> params) {
		return postRequestString(url, params, false);
	}

	private static String postRequestString(final String url, HashMap<String, Object> params, boolean use_https) {
		String result = "";
		try {
			String unique_id = "";
			// POST requests sign with an empty unique_id, which is also what goes into the form.
			params = appendCommonParams(params,unique_id);
			final Map<String, String> header = getCommonHeader(url, unique_id, params.get("version") + "", params.get("timestamp") + "", null);
			final HttpRequest request = HttpRequest.post(url)
                    .headers(header).acceptGzipEncoding().uncompress(true)
                    .connectTimeout(10 * 1000).readTimeout(10 * 1000).form(params);
			result = decodeResult(request);
		} catch (Exception e) {
			// request failed; an empty result is returned
		}
		return result;
	}

	/**
	 * Caller-supplied vend, os and version are kept, but unique_id and timestamp are always
	 * overwritten; a null map is replaced by a new one, so callers use the return value.
	 */
	private static HashMap<String, Object> appendCommonParams(HashMap<String, Object> params,String unique_id) {
		long time = System.currentTimeMillis();
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		if (!params.containsKey("vend")) {
			params.put("vend", "xiaomi");
		}
		if (!params.containsKey("os")) {
			params.put("os", "xiaomi");
		}
		if (!params.containsKey("version")) {
			params.put("version", "1.0");
		}
		params.put("unique_id", unique_id);
		params.put("timestamp", time);
		return params;
	}

	private static Map<String, String> getCommonHeader(String url, String unique_id, String version, String timestamp, Map<String, String> header) {
		if (header == null) {
			header = new HashMap<String, String>();
		}
        // Only the path is signed, e.g. /m/streamUrl.json for getPlayUrl, without the query
        // string.
        String path = URI.create(url).getPath();
        String sign = TinyEncode.Sign(version,unique_id,timestamp,path);
        Log.e("ww_demo","sign="+sign);
		header.put("sign", sign);
        header.put("appid","YOUR_APP_ID");
		return header;
	}

	/** Decodes the response body; falls back to the raw text when decoding yields nothing. */
	private static String decodeResult(HttpRequest request) {
		byte[] result = request.bytes();
		String decode_result = TinyEncode.DecodeResult(result);
		// A null, empty or literal "null" decode result falls back to the raw bytes read with the
		// platform default charset.
		if(decode_result == null || decode_result.length() == 0 || decode_result.equalsIgnoreCase("null")) {
			decode_result = new String(result);
		}
		return decode_result;
	}

}
