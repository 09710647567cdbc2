package com.torbedor.iReader.fileDownload.UI;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download list shows each download of the app with its name and state. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDownloadTest {

    @Test
    public void listsTheDownloadsWithTheirState() {
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/fonts/kai.ttf";
        FileProperty font = new FileProperty(1, path, "", "", "kai.ttf", "2M", 0, "Kai", false);
        FileDownloadManager.getInstance().add(font);

        ActivityDownload activity = Robolectric.buildActivity(ActivityDownload.class).setup().get();
        ListView list = findList(activity);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileProperty) list.getAdapter().getItem(i)).downloadInfo.filePath.equals(path)) {
                row = i;
            }
        }
        TextView name = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.download_item_Name);
        TextView state = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_download_item_Status);
        assertEquals("Kai", name.getText().toString());
        assertEquals(activity.getString(R.string.download), state.getText().toString());
    }

    private static ListView findList(ActivityDownload activity) {
        android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }
}
