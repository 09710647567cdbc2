/*
 * Reaches the WebFragment through the holder's fragmentRef and runs setIntroCurrent in its web
 * view with the escaped value, '1', and the escaped isEnd text.
 */
package com.torbedor.iReader.ui.fragment;

class WebFragmentIntroRunnable implements Runnable {

    private final WebFragment.WebFragmentCallbackHolder callback;
    private final Object value;

    WebFragmentIntroRunnable(WebFragment.WebFragmentCallbackHolder callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        // Nothing runs when the reference, the fragment it points to, or the web view is missing.
        if (this.callback.fragmentRef != null
                && this.callback.fragmentRef.get() != null
                && this.callback.fragmentRef.get().webView != null) {
            // Because the value is declared as Object, String.valueOf turns a null value into the
            // four letters null before escaping.
            String js = "javascript:setIntroCurrent('" + escapeJsString(String.valueOf(this.value)) + "','1','"
                    + escapeJsString(String.valueOf(this.callback.isEnd)) + "')";
            this.callback.fragmentRef.get().webView.loadUrl(js);
        }
    }

    /**
     * Replaces backslashes, both quote marks, angle brackets, percent, control characters and the
     * line and paragraph separators with backslash-u escapes of four hex digits, so the text stays
     * inside its quotes. For example, x<y becomes x, then backslash-u003c, then y.
     */
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
