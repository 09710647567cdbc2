/*
 * Reads identifiers from a ContentProvider: each getter picks a key, and queryProvider maps that
 * key to a content URI, queries it and returns one column of the first row. getOaid and getVaid
 * pass defaultSuffix as the URI suffix, while getAaid goes through queryWithKey, which supplies
 * its own suffix. An unknown key, a null or empty cursor, or a failed read all yield null.
 */
package cn.zenbedex.android.bind;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.zenbedex.android.core.deviceid.BaseIdReader;
import cn.zenbedex.android.core.deviceid.ServiceParams;
import cn.zenbedex.android.shell.util.StringDecryptor;

public class ProviderIdReader extends BaseIdReader {

    // 预置常量（当前未被引用）
    private static final String presetText = StringDecryptor.decrypt("", "", "");
    private static final String spareText = StringDecryptor.decrypt("", "", "");
    private static final String extraText = StringDecryptor.decrypt("", "", "");
    private static final String reserveText = StringDecryptor.decrypt("", "", "");
    private static final String auxText = StringDecryptor.decrypt("", "", "");
    private static final String fixedText = StringDecryptor.decrypt("", "", "");
    private static final String storedText = StringDecryptor.decrypt("", "", "");
    private static final String staticText = StringDecryptor.decrypt("", "", "");

    public ProviderIdReader(Context context, ServiceParams serviceParams) {
        super(context, serviceParams);
        // Registration happens in the constructor, unlike the two service-based readers, which
        // register only after their service is bound.
        idRegistry.register(this);
    }

    /**
     * 按 key 选定 URI，查询 ContentProvider 并读取首行中的指定列。
     * 第一种 key 使用固定 URI，其余两种在固定前缀后拼接 suffix。
     */
    private String queryProvider(String key, String suffix) {
        // Compares key against three fixed values in order; the first branch ignores suffix, so
        // its caller's suffix has no effect there.
        String uriString;
        if (key.equals(StringDecryptor.decrypt("", "", ""))) {
            uriString = StringDecryptor.decrypt("", "", "");
        } else if (key.equals(StringDecryptor.decrypt("", "", ""))) {
            uriString = StringDecryptor.decrypt("", "", "") + suffix;
        } else if (key.equals(StringDecryptor.decrypt("", "", ""))) {
            uriString = StringDecryptor.decrypt("", "", "") + suffix;
        } else {
            // An unmatched key is logged and returns null before any query is made.
            log(StringDecryptor.decrypt("", "", ""));
            return null;
        }

        Uri uri = Uri.parse(uriString);
        ContentResolver contentResolver = context.getContentResolver();
        // A null projection requests all columns; a null cursor skips straight to returning null.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and any further rows are ignored.
            if (cursor.moveToNext()) {
                try {
                    // If the named column is missing, getColumnIndex returns -1.
                    String id = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("", "", "")));
                    cursor.close();
                    return id;
                } catch (Exception e) {
                    log(new StringBuilder(StringDecryptor.decrypt("", "", "")).append(getClass().getSimpleName()).append(StringDecryptor.decrypt("", "", "")).append(e).toString());
                    Log.e(StringDecryptor.decrypt("", "", ""), StringDecryptor.decrypt("", "", ""), e);
                }
            }
            // Closes the cursor for an empty result or after a caught exception; the success path
            // has already closed it before returning.
            cursor.close();
        }
        return null;
    }

    private String defaultSuffix() {
        return StringDecryptor.decrypt("", "", "");
    }

    private String queryWithKey(String key) {
        return queryProvider(key, StringDecryptor.decrypt("", "", ""));
    }

    @Override
    public String getOaid() {
        String suffix = defaultSuffix();
        return queryProvider(StringDecryptor.decrypt("", "", ""), suffix);
    }

    @Override
    public String getVaid() {
        String suffix = defaultSuffix();
        return queryProvider(StringDecryptor.decrypt("", "", ""), suffix);
    }

    @Override
    public String getAaid() {
        return queryWithKey(StringDecryptor.decrypt("", "", ""));
    }
}
