/*
 * Stand-in for the native cartoon decoder behind com.torbedor.iReader.JNI (a native library that
 * is not rebuilt here). A cartoon chapter file is read as a zip: its header is the text of its
 * first .json entry, its pages are its image entries in name order. The stand-in knows no DRM:
 * every opened file counts as free (0) and page data is handed on as it is.
 */
package com.torbedor.iReader.JNI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JNICartCore {

    /** What Open and DecodeData answer for a file that can't be read. */
    public static final int ERROR_OPEN = -1;

    private static final Map<Long, Handle> HANDLES = new HashMap<Long, Handle>();
    private static long sNextHandle = 1;

    private static class Handle {
        String path;
        String token;
    }

    protected static synchronized long Init() {
        long ptr = sNextHandle++;
        HANDLES.put(ptr, new Handle());
        return ptr;
    }

    protected static synchronized void Close(long ptr) {
        HANDLES.remove(ptr);
    }

    private static synchronized Handle handle(long ptr) {
        return HANDLES.get(ptr);
    }

    /** The header text; the stand-in's headers are plain. */
    protected static String DecodeHeader(String header) {
        return header;
    }

    protected static String GetHeader(long ptr) {
        Handle h = handle(ptr);
        return h == null ? null : GetEpubHeader(h.path);
    }

    protected static String GetEpubHeader(String path) {
        if (path == null) {
            return null;
        }
        try {
            ZipFile zip = new ZipFile(path);
            try {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.getName().toLowerCase().endsWith(".json")) {
                        return new String(read(zip.getInputStream(e)), "UTF-8");
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            // not a readable cartoon file
        }
        return null;
    }

    protected static void SetToken(long ptr, String token) {
        Handle h = handle(ptr);
        if (h != null) {
            h.token = token;
        }
    }

    /** 0 when the file opens; the stand-in asks for no token. */
    protected static int Open(long ptr, String path) {
        Handle h = handle(ptr);
        if (h == null || path == null) {
            return ERROR_OPEN;
        }
        try {
            new ZipFile(path).close();
        } catch (IOException e) {
            return ERROR_OPEN;
        }
        h.path = path;
        return 0;
    }

    /** Online page data comes unencrypted from the stand-in: it stays as it is. */
    protected static int DecodeData(long ptr, int bookId, int chapterId, byte[] data, int length) {
        return handle(ptr) == null ? ERROR_OPEN : 0;
    }

    /** Copies the index-th page image (1 first: the reader asks by page number, PageLoader) into out; its size, or 0 when there is none or it doesn't fit. */
    protected static int GetImageData(long ptr, int index, byte[] out, int length) {
        Handle h = handle(ptr);
        if (h == null || h.path == null) {
            return 0;
        }
        try {
            ZipFile zip = new ZipFile(h.path);
            try {
                List<ZipEntry> images = new ArrayList<ZipEntry>();
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName().toLowerCase();
                    if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp") || n.endsWith(".gif")) {
                        images.add(e);
                    }
                }
                Collections.sort(images, (a, b) -> a.getName().compareTo(b.getName()));
                if (index < 1 || index > images.size()) {
                    return 0;
                }
                byte[] bytes = read(zip.getInputStream(images.get(index - 1)));
                if (bytes.length > Math.min(length, out.length)) {
                    return 0;
                }
                System.arraycopy(bytes, 0, out, 0, bytes.length);
                return bytes.length;
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
