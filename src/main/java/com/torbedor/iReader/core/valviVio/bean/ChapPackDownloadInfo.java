package com.torbedor.iReader.core.valviVio.bean;

import java.util.List;

/**
 * The store's answer for a chapter pack download: code 0 and the chapters to download (each with
 * its url), and whether the book's last chapter is among them.
 */
public class ChapPackDownloadInfo {
    public int code;
    public DownloadInfos downloadInfos;

    public static class DownloadInfos {
        public int bookId;
        public boolean end;
        public List<ChapDownloadInfo> chapDownInfoList;
    }

    public static class ChapDownloadInfo {
        public int chapterId;
        public String url;
    }
}
