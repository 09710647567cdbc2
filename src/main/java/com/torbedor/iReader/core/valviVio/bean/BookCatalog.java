package com.torbedor.iReader.core.valviVio.bean;

/**
 * How a book opened from the store is to be downloaded and shelved: its type, the related book,
 * the covers and temporary path of a cloud copy, and whether the download is a quiet cloud sync.
 */
public class BookCatalog {
    public int bookId;
    public int type;
    public int bookType;
    public int relBookId;
    public boolean isCloudSync;
    public boolean notToast;
    public String curCoverPath;
    public String cloudBookPathTmp;
    public CatalogResInfo catalogResInfo;

    /** The resource (a magazine issue's package) a catalog points at. */
    public static class CatalogResInfo {
        public int resourceId;
        public String resourceName;
        public int resourceVersion;
    }
}
