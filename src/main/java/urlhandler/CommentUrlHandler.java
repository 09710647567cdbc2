package urlhandler;

/**
 * A book's comments (BookBbs&bid=...) open in the book detail plug-in.
 */
public class CommentUrlHandler extends PluginUrlHandler {

    public CommentUrlHandler() {
        super("pluginwebdiff_bookdetail", "BookCommentFragment", "BookBbs");
    }
}
