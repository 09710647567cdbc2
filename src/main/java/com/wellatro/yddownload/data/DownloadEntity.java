package com.wellatro.yddownload.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class DownloadEntity {
    @Id
    private String url;
    @Property
    private String path;
    @Property
    private String name;
    @Property
    private Boolean absolutePath;
    @Property
    private String proxyUrl;
    @Property
    private Boolean isCache;
    @Property
    private Boolean proxy;
    @Property
    private Long maxLength;
    @Property
    private Long validate;
    @Property
    private Long date;

    public DownloadEntity(){

    }

    public DownloadEntity(String url) {
        this.url = url;
    }

    @Generated(hash = 188418431)
    public DownloadEntity(String url, String path, String name, Boolean absolutePath,
            String proxyUrl, Boolean isCache, Boolean proxy, Long maxLength, Long validate,
            Long date) {
        this.url = url;
        this.path = path;
        this.name = name;
        this.absolutePath = absolutePath;
        this.proxyUrl = proxyUrl;
        this.isCache = isCache;
        this.proxy = proxy;
        this.maxLength = maxLength;
        this.validate = validate;
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(Boolean absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public Boolean getIsCache() {
        return isCache;
    }

    public void setIsCache(Boolean isCache) {
        this.isCache = isCache;
    }

    public Boolean getProxy() {
        return proxy;
    }

    public void setProxy(Boolean proxy) {
        this.proxy = proxy;
    }

    public Long getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Long maxLength) {
        this.maxLength = maxLength;
    }

    public Long getValidate() {
        return validate;
    }

    public void setValidate(Long validate) {
        this.validate = validate;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

}
