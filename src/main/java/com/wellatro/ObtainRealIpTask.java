/*
 * Fetches a web page over HTTP on an AsyncTask background thread. It copies the address and
 * location text found in the page into the first JSONObject argument under the keys ip and
 * location. doInBackground always returns an empty array, so results reach the caller only through
 * that object.
 */
package com.wellatro;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ObtainRealIpTask extends AsyncTask<JSONObject, String, String[]> {

	@Override
	protected String[] doInBackground(JSONObject... output) {
		try {
			// get ip using http request
			URL url = new URL("http://ip.cn");
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			int responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream input = new BufferedInputStream(urlConnection.getInputStream());
				String[] ipAndLocation = parseIpAndLocation(input);
				// The length check covers the empty array returned when no line matched.
				if (ipAndLocation != null && ipAndLocation.length >= 2) {
					synchronized(output) {
						output[0].put("ip", ipAndLocation[0]);
						output[0].put("location", ipAndLocation[1]);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a non-OK response code that simply skips parsing, leaves the
			// JSONObject untouched.
			Log.e("Ip", "Cannot obtain real ip");
		}
		return new String[0];
	}

	// the form of html as follows:
	// <html>...
	// 	<code>ip</code>....<code>location</code>
	// ...</html>
	public static String[] parseIpAndLocation(InputStream input) {
		// Needs at least one character before, between and after two code tags on one line. For
		// example, x<code>a</code>y<code>b</code>z gives {"a", "b"}.
		Pattern pattern = Pattern.compile(".+<code>(.+)</code>.+<code>(.+)</code>.+");
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		try {
			String line;
			while((line = reader.readLine()) != null) {
				Matcher m = pattern.matcher(line);
				if (line.contains("<code>")) System.out.println(line);
				if (m.matches()) {
					// The pattern has two groups, so the array has two entries, ip first.
					String[] ipAndLocation = new String[m.groupCount()];
					for (int i = 1; i <= m.groupCount(); i++) {
						ipAndLocation[i - 1] = m.group(i);
					}
					return ipAndLocation;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The reader is closed on every path, which also closes the stream passed in.
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Empty when no line matches or reading fails.
		return new String[0];
	}

}
