package com.wellatro.news.api.misc.resourcessupplier;

/**
 * A web page resource (script, style sheet, ...) kept locally so article pages load it without
 * the network: its url, type, version, extra info and content.
 */
public class WebViewResource {
    private String url;
    private String contentType;
    private String version;
    private String info;
    private String otherInfo;
    private String content;
    private int contentLength;

    public WebViewResource() {
    }

    public WebViewResource(String url) {
        this.url = url;
    }

    public WebViewResource(String url, String contentType, String version, String info, String otherInfo, String content, int contentLength) {
        this.url = url;
        this.contentType = contentType;
        this.version = version;
        this.info = info;
        this.otherInfo = otherInfo;
        this.content = content;
        this.contentLength = contentLength;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }
}
