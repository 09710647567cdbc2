package urlhandler;

/**
 * Audio club pages (Yousheng_Index.Detail) open in the book store plug-in.
 */
public class ClubUrlHandler extends PluginUrlHandler {

    public ClubUrlHandler() {
        super("pluginwebdiff_bookstore", "ClubDetailFragment", "Yousheng_Index.Detail");
    }
}
