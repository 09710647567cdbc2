// Stand-in for the Ximalaya open SDK's XmPlayerException: a playback error, with the media player's
// what/extra codes.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    public XmPlayerException(int what, int extra) {
        super("player error " + what + "/" + extra);
    }
}
