package urlhandler;

/**
 * Book lists (MoreBook&bid=...) open in the book store plug-in.
 */
public class BookUrlHandler extends PluginUrlHandler {

    public BookUrlHandler() {
        super("pluginwebdiff_bookstore", "BookListDetailFragment", "MoreBook");
    }
}
