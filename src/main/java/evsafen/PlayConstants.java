/*
 * Collects the Intent and Bundle keys shared by the play screens and the relation code, plus
 * file-name suffixes.
 */
package evsafen;

public class PlayConstants {

    public static final String ALBUM_ID_KEY = "albumId";
    public static final String AUDIO_ID_KEY = "audioId";
    public static final String IS_PLAY_KEY = "isPlay";
    public static final String DOWNLOAD_ID_LIST_KEY = "downloadIdList";
    public static final String REQ_TYPE_KEY = "reqType";
    public static final String PLAY_NET_FAST_KEY = "play_net_fast";

    public static final String ABK_SUFFIX = ".abk";
    public static final String TOKEN_SUFFIX = ".token";
    public static final String ONLINE_SUFFIX = ".online";

    private static String cachedValue;
    private static long cachedTime;

    /**
     * Returns 0 for any path. Because the method is synchronized and static, concurrent callers
     * take turns on the class lock.
     */
    public synchronized static long queryDuration(String filePath) {
        return 0L;
    }

}
