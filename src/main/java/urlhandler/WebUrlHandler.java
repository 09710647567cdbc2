package urlhandler;

import com.torbedor.iReader.ui.fragment.WebFragment;

/**
 * Web pages of the store (Market) open in the app's own WebFragment.
 */
public class WebUrlHandler extends PluginUrlHandler {

    public WebUrlHandler() {
        super("main", WebFragment.class.getName(), "Market");
    }
}
