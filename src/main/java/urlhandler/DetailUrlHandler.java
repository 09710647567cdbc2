package urlhandler;

/**
 * Book detail pages (BookOnlineDetail&bid=...) open in the book detail plug-in.
 */
public class DetailUrlHandler extends PluginUrlHandler {

    public DetailUrlHandler() {
        super("pluginwebdiff_bookdetail", "BookDetailFragment", "BookOnlineDetail", "BookOnlineDetail3");
    }
}
