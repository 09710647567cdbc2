package com.torbedor.iReader.uploadicon;

import org.json.JSONObject;

/**
 * The frame around the user's avatar, as the store page sets it: its picture url and until when it
 * may be worn (seconds; 0 for always).
 */
public class AvatarFrame {
    public String url;
    public long expireTime;

    /** {"url": "...", "expireTime": 0}; null when it can't be read. */
    public static AvatarFrame parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            AvatarFrame frame = new AvatarFrame();
            frame.url = o.optString("url", "");
            frame.expireTime = o.optLong("expireTime", 0);
            return frame;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isAvailable() {
        return url != null && url.length() > 0
                && (expireTime == 0 || expireTime * 1000 > System.currentTimeMillis());
    }
}
