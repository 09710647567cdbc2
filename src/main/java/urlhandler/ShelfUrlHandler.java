package urlhandler;

import com.torbedor.iReader.cloud3.ui.CloudFragment;

/**
 * The cloud shelf (CloudShelfList, CloudBookList) opens in the app's CloudFragment.
 */
public class ShelfUrlHandler extends PluginUrlHandler {

    public ShelfUrlHandler() {
        super("main", CloudFragment.class.getName(), "CloudShelfList", "CloudBookList");
    }
}
