package com.torbedor.iReader.fileDownload.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

import java.util.Locale;

/**
 * The status (and button) of a download row: an installed file is "in use" or can be used, a
 * running download shows its percent, a paused one can continue, a waiting one waits, any other
 * can be downloaded.
 */
public class UIDownloadStatuTextView extends TextView {

    public UIDownloadStatuTextView(Context context) {
        super(context);
    }

    public UIDownloadStatuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param status  the download's status: 1 running, 2 waiting, 3 paused, 4 done, 5 unpacking
     * @param percent 0 to 100
     * @param current the done file is the one in use
     */
    public void setDownloadStatus(int status, double percent, boolean current) {
        switch (status) {
            case 4:
                setText(current ? R.string.font_using : R.string.font_use);
                setSelected(current);
                break;
            case 1:
            case 5:
                setText(String.format(Locale.US, "%d%%", (int) Math.min(100, Math.max(0, percent))));
                setSelected(false);
                break;
            case 2:
                setText(R.string.download_waiting);
                setSelected(false);
                break;
            case 3:
                setText(R.string.download_continue);
                setSelected(false);
                break;
            default:
                setText(R.string.download);
                setSelected(false);
                break;
        }
    }
}
