/*
 * Keeps a process-wide list of domain-to-IP mappings and rewrites URLs to a mapped IP. Mappings
 * come from two sources, HTTP DNS answers per domain and GSLB answers for the main domain, and
 * both arrive through asynchronous callbacks that end in insertMap. lookup refreshes expired
 * mappings before choosing one, so it serves stale IPs while new answers load. A failed HTTP DNS
 * request inserts a short-lived self-mapping, which lookup never uses for rewriting but whose
 * expiry triggers the next refetch. init must run first, because lookup returns every URL
 * unchanged while the list is empty.
 */
package com.wellatro.news.api.networkmanager;

import android.text.TextUtils;

import com.wellatro.network.NetworkLifecycleModule;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.networkmanager.data.IPMap;
import com.wellatro.news.api.networkmanager.data.IPRecord;
import com.wellatro.news.api.networkmanager.data.Protocol;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalDNS {
    public static final String VIDEO_SERVER = "v1.news.example";
    /**
     * Lifetime of an HTTP DNS answer; retry self-mappings use the 30 s value, and GSLB answers
     * without a positive ttl use the 600 s value.
     */
    private static final long HTTP_DNS_EXPIRED = 300000;   // ms. 300s
    private static final long HTTP_DNS_EXPIRED_ON_ERROR = 30000; // ms. 30s
    private static final long HARD_CODE_IP_EXPIRED = 600000; // ms. 600s

    private static final String HARD_CODE_MAIN_IP = !"a3.news.example".equals("a3.news.example") && !"a3.news.example".equals("pre.news.example") ? "203.0.113.1" : "203.0.113.2";
    private static volatile LocalDNS mInstance;

    /**
     * Host used for GSLB queries: it starts as the main domain and is replaced by the IP each time
     * HTTP DNS resolves that domain.
     */
    private String mGslbServer = "a3.news.example";
    /**
     * Kept in insertion order; lookup scans from the end so the newest entry for a domain is seen
     * first. getMapList returns this same list object.
     */
    private final List<IPMap> mapList = new ArrayList<>();
    /**
     * Loaded from GlobalConfig so the main-domain IP is written back only when a new answer
     * differs from it.
     */
    private String mLastIPForA1FromHttpDNS;

    public List<IPMap> getMapList() {
        return mapList;
    }

    private LocalDNS(){
        mLastIPForA1FromHttpDNS = GlobalConfig.getInstance().getLastIPFromHttpDNS();
    }

    /**
     * Double-checked locking; mInstance is volatile so other threads see a fully constructed
     * instance.
     */
    public static LocalDNS getInstance() {
        if(mInstance == null) {
            synchronized (LocalDNS.class) {
                if(mInstance == null) {
                    mInstance = new LocalDNS();
                }
            }
        }

        return mInstance;
    }

    /**
     * Drops every mapping and asks GSLB; fetchGslbInfo keeps only main-domain records, so other
     * domains in the list get no request here.
     */
    public void init(List<IPRecord> domainList) {
        mapList.clear();
        fetch(domainList, false);
    }

    /**
     *
     * @param url           传入的URL
     * @param isFullVersion 为true时避开已记录为失败的IP
     * @return              返回的URL可能和传入的URL不同
     */
    public synchronized URL lookup(URL url, boolean isFullVersion) {
        if(url == null || mapList == null || mapList.size() == 0) {
            return url;
        }

        IPRecord from = null;
        from = IPRecord.extractFromURL(url);
        if(from == null) {
            return url;
        }

        long now = System.currentTimeMillis();
        int findInChina = -1;
        int findExpiredInChina = -1;
        long latestExpiredInChina = 0;
        IPMap expiredA1HttpDns = null;
        IPMap expiredA1GSLB = null;
        IPMap curMap = null;

        //检查是否有过期的映射,有的发起拉取DNS的请求
        for(int i = mapList.size()-1; i >= 0; i--) {
            curMap = mapList.get(i);
            if(curMap.expiredTs > now || curMap.expiredProcessing) {
                continue;
            }
            if ("a3.news.example".equalsIgnoreCase(curMap.from.ipAddress)) {
                // 主服务器的映射先记下, 循环结束后只拉取一次
                if (curMap.isByHttpDns) {
                    expiredA1HttpDns = curMap;
                } else {
                    expiredA1GSLB = curMap;
                }
            } else {
                // http DNS
                List<IPRecord> records = new ArrayList<IPRecord>();
                records.add(curMap.from);
                fetch(records, true);
            }
            curMap.expiredProcessing = true;
        }
        if (expiredA1HttpDns != null) {
            List<IPRecord> records = new ArrayList<IPRecord>();
            records.add(expiredA1HttpDns.from);
            fetch(records, true);
        } else if (expiredA1GSLB != null) {
            List<IPRecord> records = new ArrayList<IPRecord>();
            records.add(expiredA1GSLB.from);
            fetch(records, false);
        }
        //查找未过期的映射, 同时记下最近过期的映射
        for (int i = mapList.size() - 1; i >= 0; --i) {
            curMap = mapList.get(i);
            if (curMap.from.isSame(from) && !curMap.from.isSame(curMap.to)) {
                if (curMap.expiredTs > now) {
                    findInChina = i;
                    break;
                } else {
                    if(curMap.expiredTs > latestExpiredInChina){
                        latestExpiredInChina = curMap.expiredTs;
                        findExpiredInChina = i;
                    }
                }
            }
        }

        // Consults the failed-IP repository for the URL host. If the unexpired IP has failed, the
        // expired one is not tried either, and the URL is returned unchanged.
        if (isFullVersion) {
            //开启了网络检测, 那就要避开那些网络不好的IP来做搜索
            boolean bHasFailedItemForMainAddress = false;
            if (findInChina >= 0) {
                IPRecord to = mapList.get(findInChina).to;
                if (!NetworkLifecycleModule.instance.failedIpAddressRepository.isIpAddressFailed(
                        url.getHost(), to.ipAddress)) {
                    return to.translate(url);
                }
                // 未过期的映射IP已失败时, 也不再使用过期的映射
                bHasFailedItemForMainAddress = true;
            }
            if (findExpiredInChina >= 0 && !bHasFailedItemForMainAddress) {
                IPRecord to = mapList.get(findExpiredInChina).to;
                if (!NetworkLifecycleModule.instance.failedIpAddressRepository.isIpAddressFailed(
                        url.getHost(), to.ipAddress)) {
                    return to.translate(url);
                }
            }

            return url;   //找不到对应IP映射，返回原url
        }

        // Without failure checks, the unexpired mapping wins, then the most recent expired one, so
        // a stale IP is still preferred over the domain name.
        if (findInChina >= 0) {
        	IPRecord to = mapList.get(findInChina).to;
        	return to.translate(url);
        } else if (findExpiredInChina >= 0) {
            IPRecord to = mapList.get(findExpiredInChina).to;
            return to.translate(url);
        }
        return url;   //找不到对应IP映射，返回原url
    }

    /**
     * 当HTTP DNS请求失败时，插入一个映射到自身的记录，30秒后过期，使下次检索时重新拉取
     * @param ipRecord 原始域名
     * @param isPuppy  是否来自HTTP DNS
     */
    private void putRetryRequestsToQueue(IPRecord ipRecord, boolean isPuppy){
        long currentTimestamp = System.currentTimeMillis();
        currentTimestamp += HTTP_DNS_EXPIRED_ON_ERROR;
        IPMap newMap = new IPMap(ipRecord, ipRecord, currentTimestamp, isPuppy, 0);
        insertMap(newMap);
    }

    /**
     * Any http2 protocol is stored as HTTP_S. Maps missing from, to or a protocol are dropped.
     * Older maps for the same domain are removed only when the new map's priority is at least
     * theirs, and the new map is always appended at the end.
     */
    private synchronized void insertMap(IPMap newIPMap) {
        final IPRecord newFrom = newIPMap.from;
        final IPRecord newTo = newIPMap.to;
        if(newFrom != null && newTo != null && newTo.protocol != null) {
            if (newTo.protocol.toString().startsWith("http2")) {
                newTo.protocol = Protocol.HTTP_S;
            }
            if (!mapList.isEmpty()) {
                Iterator<IPMap> mapIter = mapList.listIterator();
                while (mapIter.hasNext()) {
                    final IPMap mapOld = mapIter.next();
                    if (newFrom.isSame(mapOld.from)) {
                        if (newIPMap.priority >= mapOld.priority) {
                            mapIter.remove();
                        }
                    }
                }
            }
            mapList.add(newIPMap);
        }
    }

    /**
     * HTTP DNS sends one request per record. A reply lacking server or domain, or a failure,
     * inserts a retry self-mapping for that record. GSLB goes through fetchGslbInfo using
     * mGslbServer.
     */
    private void fetch(final List<IPRecord> ipConfigList, boolean isHttpDns){
        if(isHttpDns) {
            for (int i = 0; i < ipConfigList.size(); i++) {
                final int index = i;
                APIExecutor.Fetch_HTTP_DNS(ipConfigList.get(i).ipAddress, new APIExecutor.CallbackWithJson() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        String ip  = null;
                        String domain = null;
                        if (jsonObject != null) {
                            ip = JsonUtil.readStringFromJson(jsonObject, "server");
                            domain = JsonUtil.readStringFromJson(jsonObject, "domain");
                        }
                        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(domain)) {
                            // Answers are stored as port 80 HTTP_1_1 and expire 300 s later.
                            long expiredTs = System.currentTimeMillis() + HTTP_DNS_EXPIRED;

                            IPRecord from = new IPRecord(domain, 80, Protocol.HTTP_1_1);
                            IPRecord to = new IPRecord(ip, 80, Protocol.HTTP_1_1);
                            insertMap(new IPMap(from, to, expiredTs, true, 10));

                            // For the main domain, the IP is persisted only when it changed, and
                            // it becomes the server for later GSLB queries.
                            if (TextUtils.equals(domain, "a3.news.example")) {
                                if (!ip.equalsIgnoreCase(mLastIPForA1FromHttpDNS)) {
                                    mLastIPForA1FromHttpDNS = ip;
                                    GlobalConfig.getInstance().setLastIPFromHttpDNS(mLastIPForA1FromHttpDNS);
                                }
                                mGslbServer = ip;
                            }
                        } else {
                            //Retry
                            putRetryRequestsToQueue(ipConfigList.get(index), true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseStr) {
                        //Retry
                        putRetryRequestsToQueue(ipConfigList.get(index), true);
                    }
                });
            }
        } else {
            fetchGslbInfo(ipConfigList, mGslbServer);
        }
    }

    /**
     * Only main-domain records are sent, an empty filtered list sends nothing, and a GSLB failure
     * is ignored without inserting a retry entry.
     */
    private void fetchGslbInfo(final List<IPRecord> ipConfigList, String server) {
        //只过滤主服务器域名的数据
        final List<IPRecord> allowGslbList = new ArrayList<>();
        allowGslbList.clear();
        for(IPRecord ipItem : ipConfigList) {
            if("a3.news.example".equalsIgnoreCase(ipItem.ipAddress)) {
                allowGslbList.add(ipItem);
            }
        }
        if(allowGslbList.size() == 0) {
            return;
        }

        APIExecutor.Fetch_DNS(allowGslbList, server, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                processGslbResult(allowGslbList, response);
            }
            @Override
            public void onFailure(int statusCode, String responseStr) {
            }
        });
    }

    /**
     * The reply's resolve object is keyed by domain; each requested record that yields no mapping
     * is reported as a Null_IpToRecord event.
     */
    private void processGslbResult(List<IPRecord> ipFromList, JSONObject response) {
        if (response == null) {
            return;
        }

        // Update the DNS
        JSONObject latestDNS = response.optJSONObject("resolve");
        if (latestDNS != null) {
            for (IPRecord ipFromRecord : ipFromList) {
                IPMap ipToMap = getDestinationIPRecord(latestDNS, ipFromRecord);
                if (ipToMap != null) {
                    insertMap(ipToMap);
                }
                else {
                    ReportProxy.logEvent(null, "Null_IpToRecord");
                }
            }
        }
    }

    /**
     * Reads ip (required), port (default 80), scheme (default HTTP_1_1) and ttl in seconds. A ttl
     * of 120 gives an expiry of now plus 120000 ms, while a missing or non-positive ttl gives
     * 600000 ms. A domain absent from the object makes getJSONObject throw, so the result is null,
     * as with any parse failure.
     */
    private static IPMap getDestinationIPRecord(JSONObject jsonObject, IPRecord fromIPRecord) {
        if (jsonObject == null || fromIPRecord == null) {
            return null;
        }

        IPRecord newIPRecord;
        IPMap newIPMap;
        long expiredTime;
        String domain = fromIPRecord.ipAddress;
        try {
            JSONObject ipJson = jsonObject.getJSONObject(domain);
            if (ipJson == null) {
                return null;
            }

            String newDomain = ipJson.getString("ip");
            int port = JsonUtil.readIntFromJson(ipJson, "port", 80);
            String schemaStr = JsonUtil.readStringFromJson(ipJson, "scheme");
            if(TextUtils.isEmpty(schemaStr)) {
                schemaStr = Protocol.HTTP_1_1.toString();
            }
            Protocol protocol = Protocol.get(schemaStr);

            long ttl = JsonUtil.readLongFromJson(ipJson, "ttl", -1L);
            if(ttl > 0) {
                ttl *= 1000;
                expiredTime = System.currentTimeMillis() + ttl;
            }else{
                expiredTime = System.currentTimeMillis() + HARD_CODE_IP_EXPIRED;
            }
            newIPRecord = new IPRecord(newDomain, port, protocol);

        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
            return null;
        } catch (NullPointerException e) {
            LogUtils.printStackTrace(e);
            return null;
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return null;
        }

        newIPMap = new IPMap(fromIPRecord, newIPRecord, expiredTime, false, 7);
        return newIPMap;
    }
}
