package com.torbedor.iReader.uploadicon;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.plugin.MineRely;

/**
 * The user's avatar frame: kept across starts, and handed to whoever waits for a change (the mine
 * screen reloads its head).
 */
public final class AvatarUploadManager {

    static final String KEY_FRAME = "avatar_frame";

    /** What the reading screen shows next to the user's ideas. */
    public static class AvatarInfo {
        public String frameUrl;
    }

    private static final AvatarUploadManager INSTANCE = new AvatarUploadManager();

    private AvatarFrame frame;
    private MineRely.IRequestListener requestListener;

    private AvatarUploadManager() {
    }

    public static AvatarUploadManager getInstance() {
        return INSTANCE;
    }

    public void setRequestListener(MineRely.IRequestListener listener) {
        requestListener = listener;
    }

    /** The page set a new frame (its JSON); it is kept and the listener told. */
    public void setAvatarFrame(String json) {
        AvatarFrame parsed = json == null ? null : AvatarFrame.parse(json);
        frame = parsed;
        SPHelper.getInstance().setString(KEY_FRAME, parsed == null ? "" : json);
        if (requestListener != null) {
            requestListener.onLoadComplete();
        }
    }

    public AvatarFrame getAvatarFrame() {
        if (frame == null) {
            String json = SPHelper.getInstance().getString(KEY_FRAME, "");
            if (json.length() > 0) {
                frame = AvatarFrame.parse(json);
            }
        }
        return frame;
    }

    public AvatarInfo getAvatarInfo() {
        AvatarInfo info = new AvatarInfo();
        AvatarFrame f = getAvatarFrame();
        info.frameUrl = f != null && f.isAvailable() ? f.url : "";
        return info;
    }
}
