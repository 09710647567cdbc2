/*
 * Keeps an in-memory table of domain-to-address mappings and rewrites request URLs through it.
 * init seeds the table with preset pairs, and fetch() asks an HTTP DNS service about each
 * configured domain. A successful answer for SERVER_DOMAIN then leads to a GSLB request sent to
 * the resolved address. lookup uses the newest unexpired map for a host, or else the expired map
 * with the latest expiry, and it requests refreshes for expired maps. Every result goes through
 * insertMap, and a failed request leaves a 30-second retry map whose expiry triggers the next
 * attempt.
 */
package com.wellatro.networkdns;

import android.text.TextUtils;
import android.util.Pair;

import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.networkmanager.data.IPRecord;
import com.wellatro.news.api.networkmanager.data.Protocol;

import java.io.IOException;
import java.net.URL;
import java.security.Key;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalDNS {
    /**
     * Lifetime of an HTTP DNS result: 300000 ms is five minutes.
     */
    private static final long HTTP_DNS_EXPIRED = 300000L;
    // Default 10 minutes after hard code IP will be expired, use http dns or gslb to resolve it after expiration date.
    private static final long HARD_CODE_IP_EXPIRED = 600000L;
    // Expire time when need resolve again after getting domain response error (http dns or GSLB).
    private static final long HTTP_DNS_EXPIRED_ON_ERROR = 30000L;
    public static final String VIDEO_SERVER = "v1.video-server.example";
    // Server used to request GSLB info.
    private String mGslbServer;
    // The last IP for SERVER_DOMAIN obtained from http dns.
    private String mLastIPForA1FromHttpDNS;
    /**
     * The UTF-8 bytes of this string are the DES key used by both encode and decode.
     */
    private static final String encKey = "YOUR_KEY";
    /**
     * insertMap appends to this list, so later entries are newer. lookup relies on this when it
     * scans from the end.
     */
    private List<IPMap> mapList = new ArrayList<>();
    /**
     * Built by init from domainsToBeResolved and resolved by fetch().
     */
    private List<IPRecord> initialSourceList = new ArrayList<>();
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LocalDNS mInstance = null;

    /**
     * Returns the list itself, not a copy, so callers see later inserts and removals.
     */
    public List<IPMap> getMapList() {
        return mapList;
    }

    /**
     * Starts with SERVER_DOMAIN as the GSLB server and with the last stored HTTP DNS address.
     * fetchDnsData may later replace both.
     */
    private LocalDNS() {
        mGslbServer = NetworkDnsLifecycleModule.instance.SERVER_DOMAIN;
        mLastIPForA1FromHttpDNS = NetworkDnsLifecycleModule.instance.getLastIPFromHttpDNS();
    }

    public static LocalDNS getInstance() {
        if (mInstance == null) {
            synchronized (LocalDNS.class) {
                if (mInstance == null) {
                    mInstance = new LocalDNS();
                }
            }
        }
        return mInstance;
    }

    /**
     * Call this before fetch(), which resolves the initialSourceList built here. When GSLB and DNS
     * are both disabled, the only effect is an empty table.
     */
    public void init() {
        mapList.clear();
        if (NetworkDnsLifecycleModule.instance.enableGlsb
                || NetworkDnsLifecycleModule.instance.enableDns) {
            // initialize IPMap
            for (String domain : NetworkDnsLifecycleModule.instance.domainsToBeResolved) {
                // Each configured domain becomes a source record that fetch() later sends to HTTP
                // DNS.
                initialSourceList.add(new IPRecord(domain, 80, Protocol.HTTP_1_1));
            }

            for (Pair<String, String> pair : NetworkDnsLifecycleModule.instance.preSettingDnsPairs) {
                // Preset pairs get a ten-minute lifetime: now plus 600000 ms.
                long expireTime = System.currentTimeMillis() + HARD_CODE_IP_EXPIRED;

                // Through the last restored IP get gslb info.
                String second = "";
                // For SERVER_DOMAIN, a stored HTTP DNS address replaces the preset one when it
                // exists, so a restart keeps the last resolved address.
                if (NetworkDnsLifecycleModule.instance.SERVER_DOMAIN.equalsIgnoreCase(pair.first)) {
                    if (TextUtils.isEmpty(mLastIPForA1FromHttpDNS)) {
                        second = pair.second;
                    } else {
                        second = mLastIPForA1FromHttpDNS;
                    }
                } else {
                    second = pair.second;
                }

                IPRecord ipFrom = new IPRecord(pair.first, 80, Protocol.HTTP_1_1);
                IPRecord ipTo = new IPRecord(second, 80, Protocol.HTTP_1_1);
                // P_HARDCODE (3) is below P_GSLB and P_HTTP_DNS, so any later GSLB or HTTP DNS
                // result for the same source replaces this map.
                insertMap(new IPMap(ipFrom, ipTo, expireTime, false, IPMap.P_HARDCODE));
            }
        }

    }

    public void fetch() {
        // Starts with HTTP DNS only when enableDns is set. Otherwise fetch goes to GSLB when
        // enableGlsb is set, and does nothing when neither is set.
        fetch(initialSourceList, NetworkDnsLifecycleModule.instance.enableDns && true);
    }

    /**
     * Returns the URL rewritten to a mapped address. The input comes back unchanged when the table
     * is empty, the URL yields no record, or no usable map exists. An expired map still serves as
     * a fallback while its refresh is in flight.
     */
    public synchronized URL lookup(URL url) {
        if (url == null || mapList == null || mapList.size() == 0) {
            return url;
        }

        IPRecord ipRecordFromUrl = IPRecord.extractFromURL(url);
        if (ipRecordFromUrl == null) {
            return url;
        }

        long now = System.currentTimeMillis();

        // First process the expired IPMap and put it into the update queue.
        IPMap expiredA1HttpDns = null;
        IPMap expiredA1GSLB = null;
        // First pass: request refreshes for expired maps that are not already being refreshed.
        for (int i = mapList.size() - 1; i >= 0; i--) {
            IPMap map = mapList.get(i);

            if (map.expiredTs <= now && !map.expiredProcessing) {
                // GSLB returns SERVER_DOMAIN, which is the present A1 IP address,
                // so get it through http-dns to ensure the latest IP address is obtained.
                if (NetworkDnsLifecycleModule.instance.SERVER_DOMAIN
                        .equalsIgnoreCase(map.from.ipAddress)) {
                    // For SERVER_DOMAIN the map is only remembered here, so at most one request
                    // for it is sent after the loop.
                    if (map.isByHttpDns) {
                        expiredA1HttpDns = map;
                    } else {
                        expiredA1GSLB = map;
                    }
                } else {
                    // Other domains are refreshed through HTTP DNS right away, whatever kind of
                    // map expired.
                    List<IPRecord> tempList = new ArrayList<>();
                    tempList.add(map.from);
                    fetch(tempList, true);
                }
                // Set true to indicate that the update request has been submitted.
                // If there is no update due to an exception on insert, it will expire and expire again.
                map.expiredProcessing = true;
            }
        }

        // Priority fetch httpDns.
        if (expiredA1HttpDns != null) {
            List<IPRecord> tempList = new ArrayList<>();
            tempList.add(expiredA1HttpDns.from);
            fetch(tempList, true);
        } else if (expiredA1GSLB != null) {
            // A GSLB refresh for SERVER_DOMAIN goes to mGslbServer and is not sent when enableGlsb
            // is off.
            List<IPRecord> tempList = new ArrayList<>();
            tempList.add(expiredA1GSLB.from);
            fetch(tempList, false);
        }

        // Then search map list to return.
        // Send to usingMapIndex or usingExpiredMapIndex.
        int usingMapIndex = -1;
        int usingExpiredMapIndex = -1;
        long largestExpiredTs = 0;
        // Second pass: scanning from the end makes the most recently added match win.
        for (int i = mapList.size() - 1; i >= 0; i--) {
            IPMap map = mapList.get(i);
            if (map.from.isSame(ipRecordFromUrl)) {
                // Retry maps from putRetryRequestsToQueue point a record at itself. Skipping them
                // lets an older real map keep serving while the retry timer runs.
                if (map.from.isSame(map.to)) { // Do not convert on itself same to same.
                    continue;
                }
                // If you find a map that has not expired, translate it and return.
                if (map.expiredTs > now) {
                    usingMapIndex = i;
                    break;
                } else {
                    // Otherwise, try finding a map with the largest expiredTs.
                    if (map.expiredTs > largestExpiredTs) {
                        // For example, expired maps ending at now-5000 and now-1000 leave the one
                        // ending at now-1000 selected.
                        largestExpiredTs = map.expiredTs;
                        usingExpiredMapIndex = i;
                    }
                }
            }
        }

        // Set when the unexpired map points at an address that the failure repository reports for
        // this host. In that case the expired fallback is skipped too and the URL is returned
        // unchanged.
        boolean isIpAddressFail = false;
        if (usingMapIndex >= 0) {
            IPRecord record = mapList.get(usingMapIndex).to;
            if (!NetworkDnsLifecycleModule.instance.failedIpAddressRepository
                    .isIpAddressFailed(url.getHost(), record.ipAddress)) {
                return record.translate(url);
            }
            isIpAddressFail = true;
        }

        // The expired map is used only when no unexpired map matched.
        if (usingExpiredMapIndex >= 0 && !isIpAddressFail) {
            IPRecord record = mapList.get(usingExpiredMapIndex).to;
            if (!NetworkDnsLifecycleModule.instance.failedIpAddressRepository
                    .isIpAddressFailed(url.getHost(), record.ipAddress)) {
                return record.translate(url);
            }
        }

        return url;
    }

    // After exiting the Fetch() method, try again after 30s failure.
    private void putRetryRequestsToQueue(IPRecord ipRecord, boolean isForHttpDns) {
        // For example, a failure at time t gives a map that expires at t+30000. After that time,
        // lookup sees the map expired and fetches the source again.
        long expiredTime = System.currentTimeMillis() + HTTP_DNS_EXPIRED_ON_ERROR;
        // P_RETRY (0) removes only older retry maps, so an existing real mapping stays in the
        // table.
        insertMap(new IPMap(ipRecord, ipRecord, expiredTime, isForHttpDns, IPMap.P_RETRY));
    }

    /** Fetch address mapping
     * startedFromHttpDNS=true : httpDns first and possibly GSLB
     * startedFromHttpDNS=false : GSLB first and not possibly httpDns
     */
    private void fetch(List<IPRecord> sourceList, boolean startedFromHttpDNS) {
        if (startedFromHttpDNS) {
            fetchDnsData(sourceList);
        } else if (NetworkDnsLifecycleModule.instance.enableGlsb) {
            // The GSLB request uses mGslbServer, which may hold the address HTTP DNS last returned
            // for SERVER_DOMAIN.
            fetchGslbInfo(sourceList, mGslbServer);
        }
    }

    /**
     * Sends one HTTP DNS request per source with a non-empty address. Each callback captures its
     * index so it can schedule a retry for that source.
     */
    private void fetchDnsData(final List<IPRecord> sourceList) {
        for (int i = 0; i < sourceList.size(); i++) {
            final int index = i;
            final String originalUrl = sourceList.get(i).ipAddress;
            if (TextUtils.isEmpty(originalUrl)) {
                continue;
            }

            // The domain is encrypted and appended to the http dns request.
            ApiGenerator.createApi(DNSApi.class).fetchDns(createDnsFullUrl(originalUrl))
                    .compose(ApiDispatcher.applyObserveOnCurrentThreadWithDefaultRetry(null))
                    .subscribe(new ApiListenerWrapper<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // An empty response, or one that fails to decode, is dropped without
                            // adding a retry map.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }

                            String decodedString = decode(response);
                            if (TextUtils.isEmpty(decodedString)) {
                                return;
                            }

                            // If multiple strings are returned, first split by ",", and then split by ";".
                            String[] servers = decodedString.split(",")[0].split(";");
                            if (servers.length == 0) {
                                return;
                            }

                            // For example, decoded text ipA;ipB,ipC gives ipA. Only an empty first
                            // entry, such as from text starting with a comma, leads to a retry
                            // map.
                            String server = servers[0];
                            if (TextUtils.isEmpty(server)) {
                                putRetryRequestsToQueue(sourceList.get(index), true);
                                return;
                            }

                            // HTTP DNS results live for five minutes.
                            long expireTime = System.currentTimeMillis() + HTTP_DNS_EXPIRED;

                            IPRecord ipFrom = new IPRecord(originalUrl, 80, Protocol.HTTP_1_1);
                            IPRecord ipTo = new IPRecord(server, 80, Protocol.HTTP_1_1);
                            // P_HTTP_DNS (10) is the highest priority, so this map removes every
                            // older map for the same source.
                            insertMap(new IPMap(ipFrom, ipTo, expireTime, true, IPMap.P_HTTP_DNS));

                            // Only SERVER_DOMAIN goes on to a GSLB request after HTTP DNS.
                            if (TextUtils.equals(originalUrl, NetworkDnsLifecycleModule.instance.SERVER_DOMAIN)) {
                                // If changed, store the new IP.
                                if (!server.equalsIgnoreCase(mLastIPForA1FromHttpDNS)) {
                                    mLastIPForA1FromHttpDNS = server;
                                    NetworkDnsLifecycleModule.instance.setLastIPFromHttpDNS(mLastIPForA1FromHttpDNS);
                                }
                                // Use the resolved IP as the GSLB server.
                                mGslbServer = server;
                                if (!NetworkDnsLifecycleModule.instance.enableGlsb) {
                                    return;
                                }
                                // GSLB is queried through the freshly resolved address.
                                // fetchGslbInfo keeps only the SERVER_DOMAIN entries of
                                // sourceList.
                                fetchGslbInfo(sourceList, mGslbServer);
                            }
                        }

                        @Override
                        public void onFail(Throwable error) {
                            // Any request failure schedules a 30-second retry for this source.
                            putRetryRequestsToQueue(sourceList.get(index), true);
                        }
                    });
        }
    }

    /**
     * Builds the HTTP DNS query URL: a fixed base followed by the encrypted domain in the dn
     * parameter.
     */
    private String createDnsFullUrl(String url) {
        String urlBase = "http://119.29.29.29/d?id=YOUR_DNS_ID&ttl=1";

        final String encodePart = encode(url);
        return urlBase + "&dn=" + encodePart;
    }

    /** DNS resolution encrypt password.*/
    private String encode(String enString) {
        // Encrypts with DES in ECB mode with PKCS5 padding and returns the ciphertext as hex
        // through CodeUtil. Returns null if any step throws.
        byte[] enBytes = null;
        try {
            Key enKey = new SecretKeySpec(encKey.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, enKey);
            enBytes = cipher.doFinal(enString.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (enBytes != null) {
            return CodeUtil.bytesToHex(enBytes);
        } else {
            return null;
        }
    }

    /** DNS resolution decrypt password.*/
    private String decode(String enString) {
        // Reverses encode by turning hex text into bytes and decrypting them with DES. The
        // plaintext is built with the platform default charset, and any failure returns null.
        byte[] deBytes = null;
        try {
            Key enKey = new SecretKeySpec(encKey.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, enKey);
            deBytes = cipher.doFinal(CodeUtil.hexToBytes(enString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deBytes != null) {
            return new String(deBytes);
        } else {
            return null;
        }
    }

    /**
     * Sends a single GSLB request covering only the SERVER_DOMAIN entries of sourceList, and sends
     * nothing when there are none. Only success is handled, so a failed request adds no retry map.
     */
    private void fetchGslbInfo(final List<IPRecord> sourceList, final String gslbServer) {
        final List<IPRecord> allowGslbList = new ArrayList<>();
        allowGslbList.clear();
        for (IPRecord ipRecord : sourceList) {
            if (NetworkDnsLifecycleModule.instance.SERVER_DOMAIN.equalsIgnoreCase(ipRecord.ipAddress)) {
                allowGslbList.add(ipRecord);
            }
        }
        if (allowGslbList.size() == 0) {
            return;
        }

        ApiGenerator.createApi(DNSApi.class).fetchGSLBInfo(createGslbFullUrl(allowGslbList, gslbServer))
                .compose(ApiDispatcher.applyObserveOnCurrentThreadWithDefaultRetry(null))
                .subscribe(new ApiListenerWrapper<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        processGslbResult(allowGslbList, jsonObject);
                    }
                });
    }

    private String createGslbFullUrl(List<IPRecord> sourceList, String server) {
        String strUrl = "http://" + server + "/gslb/bucket/get";
        strUrl = strUrl + "?app=" + NetworkDnsLifecycleModule.instance.appId;
        strUrl = strUrl + "&ver=" + NetworkDnsLifecycleModule.instance.mVersionCode;
        strUrl = strUrl + "&pver=1";
        // sourceList must not be empty, and fetchGslbInfo returns early to guarantee this.
        String domainListToString = sourceList.get(0).ipAddress;
        for (int i = 1; i < sourceList.size(); i++) {
            domainListToString = domainListToString + ",";
            domainListToString = domainListToString + sourceList.get(i).ipAddress;
        }

        strUrl = strUrl + "&d=" + domainListToString;

        return strUrl;
    }

    /**
     * Reads the resolve object, keyed by domain name, and inserts a GSLB map for each source that
     * has a usable entry.
     */
    private void processGslbResult(List<IPRecord> sourceList, JSONObject result) {
        if (result == null) {
            return;
        }
        JSONObject latestDNS = result.optJSONObject("resolve");
        if (latestDNS != null) {
            IPMap ipMap = null;
            for (IPRecord ipFromRecord : sourceList) {
                ipMap = getDestinationIPRecord(latestDNS, ipFromRecord);
                if (ipMap != null) {
                    insertMap(ipMap);
                }
            }
        }
    }

    /**
     * Builds a GSLB map from the entry for the source's domain. The ip field is required, port
     * defaults to 80, and an empty scheme means HTTP_1_1.
     */
    private static IPMap getDestinationIPRecord(JSONObject jsonObject, IPRecord fromIPRecord) {
        if (jsonObject == null) {
            return null;
        }
        if (fromIPRecord == null) {
            return null;
        }
        String domain = fromIPRecord.ipAddress;
        IPRecord newIPRecord;
        long expired;
        try {
            JSONObject mappedJson = jsonObject.getJSONObject(domain);
            if (mappedJson == null) {
                return null;
            }
            String newDomain = mappedJson.getString("ip");
            int port = mappedJson.optInt("port", 80);
            String schemaStr = mappedJson.optString("scheme");
            if (TextUtils.isEmpty(schemaStr)) {
                schemaStr = Protocol.HTTP_1_1.toString();
            }
            Protocol protocol = Protocol.get(schemaStr);
            // For example, a ttl of 60 gives now plus 60000. A missing or non-positive ttl falls
            // back to the ten-minute lifetime used for preset pairs.
            expired = mappedJson.optLong("ttl", -1);
            if (expired > 0) {
                expired *= 1000;
                expired += System.currentTimeMillis();
            } else {
                expired = System.currentTimeMillis() + HARD_CODE_IP_EXPIRED;
            }
            newIPRecord = new IPRecord(newDomain, port, protocol);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        IPMap ipMap = new IPMap(fromIPRecord, newIPRecord, expired, false, IPMap.P_GSLB);
        return ipMap;
    }

    /**
     * Shares the instance lock with lookup, so lookup's scans never interleave with the removals
     * and additions made here.
     */
    private synchronized void insertMap(IPMap newIPMap) {
        IPRecord newFrom = newIPMap.from;
        IPRecord newTo = newIPMap.to;
        // A map missing either record, or the protocol of its target, is dropped.
        if (newFrom == null || newTo == null || newTo.protocol == null) {
            return;
        }

        //http2 强制转为 HTTP_S
        if (newTo.protocol.toString().startsWith("http2")) {
            newTo.protocol = Protocol.HTTP_S;
        }

        if (!mapList.isEmpty()) {
            Iterator<IPMap> iterMap = mapList.listIterator();
            // Remove maps of the same source whose priority is not higher, then add the new Map.
            while (iterMap.hasNext()) {
                IPMap mapOld = iterMap.next();
                // For example, a new P_GSLB (7) map removes older maps of priority 7, 3 or 0 for
                // the same source but leaves a P_HTTP_DNS (10) map in place. The new map is
                // appended after it, so lookup reaches the new map first.
                if (newFrom.isSame(mapOld.from)
                        && (newIPMap.priority >= mapOld.priority )) {
                    iterMap.remove(); // Removes the last element returned by next.
                }
            }
        }

        mapList.add(newIPMap);
    }

}
