/*
 * Holds one picture or video entry of a publish screen together with its upload status, and
 * compares entries by value over their identifying fields.
 */
package com.wellatro.news.ui.publishjoke;

import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.util.ObjectUtils;

import org.json.JSONObject;

public class TuWenPublishData{
    public String fileName;
    public String fullPath;
    public String picUrl;
    public int checkPos;
    public long size;
    public Uri uri;
    public JSONObject scores;
    public Type type;
    public Status status;
    /**
     * Starts empty, not null.
     */
    public String compressedVideoPath = "";

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj != null){
            if(getClass() != obj.getClass())
                return false;
            TuWenPublishData d = (TuWenPublishData)obj;
            // Equality covers type, status, fullPath, picUrl, checkPos, uri and scores; fileName,
            // size and compressedVideoPath are ignored.
            if(d.type != type) {
                return false;
            }
            if(d.status != status) {
                return false;
            }
            // TextUtils.equals treats two nulls as equal.
            if(!TextUtils.equals(d.fullPath, fullPath)){
                return false;
            }
            if(!TextUtils.equals(d.picUrl, picUrl)){
                return false;
            }
            if(d.checkPos != checkPos){
                return false;
            }
            if(!ObjectUtils.equals(uri, d.uri)){
                return  false;
            }
            return d.scores == null ? scores == null : d.scores.equals(scores);
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only scores, type and picUrl, all of which equals also compares, so equal entries
        // get equal hashes; two entries differing only in status are unequal but hash the same.
        // Since the fields are public, changing one of these three changes the hash of an entry
        // already stored in a hash-based collection.
        int result = scores != null ? scores.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        return result;
    }

    public enum Type {
        NORMAL,
        ADDITION
    }

    public enum Status {
        STATUS_UNDEFINED,
        STATUS_UPLOADING,
        /**
         * Only this status lets a picture pass TopicPublishActivity's publish check.
         */
        STATUS_UPLOAD_SUCC,
        STATUS_UPLOAD_ERR
    }
}
