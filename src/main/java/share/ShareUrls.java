package share;

/**
 * Pages of the book store opened from the reader's dialogs (paths on the store's server, see
 * com.torbedor.iReader.app.URL).
 */
public class ShareUrls {

    /** The VIP membership page: join or renew. */
    public static final String VIP_CENTER = "/zybook3/app/app.php?ca=Vip.Center";
}
