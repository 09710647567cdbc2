package com.wellatro.news.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads whole streams as text or JSON, and removes files and folders.
 */
public final class FilesUtility {

    private FilesUtility() {
    }

    /** The stream's text, read to its end as UTF-8; the stream stays open. */
    public static String readFromFile(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }

    /** The stream's JSON object; null when the text is not one. */
    public static JSONObject readJSONFromFile(InputStream in) throws IOException {
        try {
            return new JSONObject(readFromFile(in));
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    /** The objects of the stream's JSON array; null when the text is not one. */
    public static ArrayList<JSONObject> readJSONArrayFromFile(InputStream in) throws IOException {
        try {
            JSONArray array = new JSONArray(readFromFile(in));
            ArrayList<JSONObject> result = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    result.add(object);
                }
            }
            return result;
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    /** Removes the file, or the folder with all it holds. */
    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
