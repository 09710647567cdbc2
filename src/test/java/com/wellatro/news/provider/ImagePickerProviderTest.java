package com.wellatro.news.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.wellatro.news.util.ProviderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A picture the camera is to write goes out as a content URI of the app's ImagePickerProvider,
 * under the authority ProviderUtil names, and the provider tells its name and size; files outside the shared
 * folders are refused. (One test: FileProvider keeps its roots per authority for the process.)
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerProviderTest {

    @Test
    public void cameraFileIsSharedThroughTheProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String authority = ProviderUtil.getFileProviderName(context, "ImagePickerProvider");
        File photo = new File(context.getCacheDir(), "camera/take.jpg");
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[] {1, 2, 3});
        out.close();

        Uri uri = FileProvider.getUriForFile(context, authority, photo);

        assertEquals("content://com.hipu.wellatro.debug.ImagePickerProvider/cache/camera/take.jpg", uri.toString());
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("take.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();

        try {
            FileProvider.getUriForFile(context, authority, new File("/proc/version"));
            fail("a file outside the provider paths must not be shared");
        } catch (IllegalArgumentException expected) {
        }
    }
}
