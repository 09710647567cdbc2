package urlhandler;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

/**
 * Reading addresses (URL_READ_BOOK) open the app's reader.
 */
public class ReadUrlHandler extends PluginUrlHandler {

    public ReadUrlHandler() {
        super("main", Activity_BookBrowser_TXT.class.getName(), URL.URL_READ_BOOK);
    }
}
