package com.wellatro.chameleon.js;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.debug.DebugTraceUtils;

/**
 * Passes the engine script's console output to the chameleon log while the engine is in debug
 * mode.
 */
class ChameleonWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (Chameleon.getInstance() != null && Chameleon.getInstance().isDebugMode()) {
            String message = consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                DebugTraceUtils.error(message);
            } else {
                DebugTraceUtils.debug(message);
            }
            return true;
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
