/*
 * Resolves one host name through a fixed plain-HTTP endpoint that takes the name as a
 * DES-encrypted hex parameter and answers in the same encoding. The constructor encrypts the host
 * into the request path. After the base task runs, handleNonJsonResult decrypts the reply, keeps
 * its first IP and exposes it through getJsonObj. The static triggleRefresh uses the shared static
 * fields to throttle background refreshes.
 */
package com.wellatro.news.api.networkmanager;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.networkdns.CodeUtil;
import com.wellatro.news.util.Log;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpDNSApi extends BaseAPITask implements APIExecutor.JsonProvider
{
	private static final int ID = 93;
	private static final String encKey = "YOUR_KEY";
	private final String originalUrl;

	private JSONObject resultJson;
	static long wellatro_ip_ttl = -1;
	static long lastRefreshTime;
	/**
	 * Set just before dispatch and cleared in execute's finally block and in handleNonJsonResult;
	 * while it is true, triggleRefresh does nothing.
	 */
	static volatile boolean bLoading = false;

	private final String urlBase = "http://119.29.29.29/d?id=" + ID + "&ttl=1&dn=";

	/**
	 * Synchronized so two callers cannot both pass the bLoading check. With httpOnly, a refresh
	 * needs 120000 ms since lastRefreshTime. Otherwise the TTL is clamped to 400000..800000 ms
	 * (100000 becomes 400000), and a refresh runs when the TTL is not positive or has elapsed.
	 */
	public static synchronized void triggleRefresh(boolean httpOnly)
	{
		if (bLoading == false)
		{
			boolean shouldRefresh = false;
			if (httpOnly)
			{
				if (System.currentTimeMillis() - lastRefreshTime < 120000l)
					return;
				shouldRefresh = true;
			}
			else
			{
				if (wellatro_ip_ttl > 0 && wellatro_ip_ttl < 400000l)
					wellatro_ip_ttl =  400000l;
				if (wellatro_ip_ttl > 800000l)
					wellatro_ip_ttl = 800000l;
				if (wellatro_ip_ttl <= 0 || System.currentTimeMillis() - lastRefreshTime >= wellatro_ip_ttl)
					shouldRefresh = true;
			}
			if (shouldRefresh)
			{
				Log.e("******", "************** httpDns TRIGGERED");
				bLoading = true;
				HttpDNSApi api = new HttpDNSApi("", null);
				api.dispatch();
			}
		}
	}

	public HttpDNSApi(String url, BaseTaskListener base)
	{
		super(base);
		mApiRequest = new APIRequest(null);
		mIsJSONResult = false;
		mApiName = "httpDns";

		originalUrl = url;
		mbNeedCookies = false;
		initApi();
	}

	private void initApi()
	{
		String urlBase = "http://119.29.29.29/d?id=" + ID +"&ttl=1";
		String encodePart = encode(originalUrl);
		String fullUrl = urlBase + "&dn=" + encodePart;

		mApiRequest.setFullPath(fullUrl);
	}

	@Override
	public void execute()
	{
		// Exceptions from the base task are swallowed, and the finally block clears bLoading on
		// every exit so later refreshes are not blocked.
		try {
			super.execute();
		}
		catch (Exception e )
		{
			return;
		}
		finally {
			bLoading = false;
		}
	}

	@Override
	protected void parseResponseContent(JSONObject apiResult)
	{
	}

	@Override
	protected int handleNonJsonResult(String strResult)
	{
		bLoading = false;

		if (!TextUtils.isEmpty(strResult))
		{
			String decodedString = decode(strResult);
			if (!TextUtils.isEmpty(decodedString))
			{
				String[] seg = decodedString.split(",");
				String ipList = seg[0];
				String[] ips = ipList.split(";");
				String destIP = ips[0];
				resultJson = new JSONObject();
				try
				{
					resultJson.put("result", 0);
					resultJson.put("domain", originalUrl);
					resultJson.put("server", destIP);
					return 0;
				}
				catch (JSONException e)
				{
					resultJson = null;
				}
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Hex-decodes, then DES/ECB-decrypts with encKey; any failure is printed and yields null, and
	 * the bytes become text in the platform default charset.
	 */
	private static String decode(String enString)
	{
		byte[] deString = null;
		try
		{
			Key key = new SecretKeySpec(encKey.getBytes("utf-8"), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			deString = cipher.doFinal(CodeUtil.hexToBytes(enString));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (deString != null)
			return new String(deString);
		return null;
	}
	
	private static String encode(String inputUrl)
	{
		byte[] destr = null;
		try
		{
			Key key = new SecretKeySpec(encKey.getBytes("utf-8"), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			destr = cipher.doFinal(inputUrl.getBytes("utf-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (destr != null)
		{
			return CodeUtil.bytesToHex(destr);
		}
		return null;

	}

	@Override
	public JSONObject getJsonObj()
	{
		return resultJson;
	}
}
