package com.wellatro.networkdns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import com.wellatro.beehive.AbstractLifecycleModule;
import com.wellatro.beehive.ModuleInitStrategy;
import com.wellatro.network.annotations.ServerDomain;
import com.wellatro.network.error.retry.FailedIpAddressRepository;
import com.wellatro.networkdns.annotations.DnsFlag;
import com.wellatro.networkdns.annotations.GlsbFlag;

import javax.inject.Inject;

/**
 * Settings of the DNS module, read by LocalDNS and DnsInterceptor through {@link #instance}. On
 * create it loads the preset pairs and starts resolving the domains.
 */
public class NetworkDnsLifecycleModule extends AbstractLifecycleModule {

    private static final String PREFERENCE_NAME = "network_dns";
    private static final String KEY_LAST_IP = "last_ip_in_http_dns";

    @SuppressLint("StaticFieldLeak")
    public static NetworkDnsLifecycleModule instance;

    public final String SERVER_DOMAIN;
    public final boolean enableDns;
    public final boolean enableGlsb;
    public final DomainsToBeResolved domainsToBeResolved;
    public final PreSettingDnsPairs preSettingDnsPairs;
    public final FailedIpAddressRepository failedIpAddressRepository;
    public String appId;
    public int mVersionCode;
    private Context context;

    @Inject
    public NetworkDnsLifecycleModule(@ServerDomain String serverDomain,
                                     @DnsFlag boolean enableDns,
                                     @GlsbFlag boolean enableGlsb,
                                     DomainsToBeResolved domainsToBeResolved,
                                     PreSettingDnsPairs preSettingDnsPairs,
                                     FailedIpAddressRepository failedIpAddressRepository) {
        instance = this;
        this.SERVER_DOMAIN = serverDomain;
        this.enableDns = enableDns;
        this.enableGlsb = enableGlsb;
        this.domainsToBeResolved = domainsToBeResolved;
        this.preSettingDnsPairs = preSettingDnsPairs;
        this.failedIpAddressRepository = failedIpAddressRepository;
    }

    @Override
    public ModuleInitStrategy getStrategy() {
        return ModuleInitStrategy.MAIN_PROCESS_ONLY_ASYNC_INIT;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        context = base;
        appId = base.getPackageName();
        try {
            mVersionCode = base.getPackageManager().getPackageInfo(appId, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            mVersionCode = 0;
        }
    }

    @Override
    public void onCreate() {
        LocalDNS.getInstance().init();
        LocalDNS.getInstance().fetch();
    }

    public String getLastIPFromHttpDNS() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_LAST_IP, "");
    }

    public void setLastIPFromHttpDNS(String ipAddress) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LAST_IP, ipAddress).apply();
    }
}
