/*
 * Unpacks ad zip packages and finds the index.html page inside an unpacked folder. unZip recreates
 * the archive's folder layout under the destination. getHtmlPath searches a folder tree
 * depth-first and returns the first file named index.html, or null.
 */
package com.wellatro.ad.util;

import android.text.TextUtils;

import com.wellatro.news.util.FilesUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AdZipFileUtil {
    /**
     * zip解压方法
     *
     * @param inputFile     需要解压的文件
     * @param destDirectory 解压后的目录
     */
    public static void unZip(String inputFile, String destDirectory) {
        ZipInputStream zis = null;
        ZipEntry entry;
        byte data[] = new byte[1024];
        try {
            File destFile = new File(destDirectory);
            // mkdir creates only the last folder level, so the parent of destDirectory must
            // already exist; otherwise the method returns without unpacking anything.
            if (!destFile.exists() && !destFile.mkdir()) {
                //目录不存在且创建失败
                return;
            }
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(inputFile)));
            while ((entry = zis.getNextEntry()) != null) {
                //以原zip的目录结构做为存储的结构
                String zipEntryName = entry.getName();
                String zipEntryPath = destDirectory + File.separator + zipEntryName;

                File entryFile = new File(zipEntryPath);
                //跳过解压后位于目标目录之外的条目
                if (!entryFile.getCanonicalPath().startsWith(destFile.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    // Parent folders are created because a file entry can come before its folder
                    // entry, or without one.
                    entryFile.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    try {
                        int count;
                        // read returns -1 at the end of the current entry, which ends the copy for
                        // that entry only; the 1 KB buffer is reused across entries.
                        while ((count = zis.read(data)) > 0) {
                            fos.write(data, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                }
            }
            zis.closeEntry();
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On any I/O error the trace is printed and the destination folder is passed to
            // FilesUtility.delete.
            FilesUtility.delete(destDirectory);
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 根据文件目录搜索html文件
     *
     * @param folderPath 文件目录
     */
    public static String getHtmlPath(String folderPath) {
        if (TextUtils.isEmpty(folderPath))
            return null;
        String htmlPath = null;
        File folder = new File(folderPath);
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            // Entries are visited in listFiles order, recursing into subfolders, and the loop
            // stops at the first non-empty result. Which index.html is returned therefore depends
            // on listing order.
            for (File file : files) {
                if (file.isDirectory()) {
                    htmlPath = getHtmlPath(file.getAbsolutePath());
                } else {
                    if (file.getName().equals("index.html")) {
                        htmlPath = file.getAbsolutePath();
                    }
                }
                if (!TextUtils.isEmpty(htmlPath)) {
                    break;
                }
            }
        }
        return htmlPath;
    }
}
