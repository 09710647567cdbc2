package urlhandler;

/**
 * The book store home (OnlineHomepage) opens in the book store plug-in.
 */
public class BookStoreUrlHandler extends PluginUrlHandler {

    public BookStoreUrlHandler() {
        super("pluginwebdiff_bookstore", "BookStoreFragment", "OnlineHomepage");
    }
}
