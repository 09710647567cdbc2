package com.wellatro.news.ui.publishjoke.gallerywall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.publishjoke.JokePublishActivity;
import com.wellatro.standin.StandInGuest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;

/**
 * The picture wall the publish screen's add tile opens: it lists the device's photos from the
 * media store, newest folder with the most photos first, numbers the ticked ones in ticking order
 * and hands them back to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryWallActivityTest {

    /** The device's media store, holding three photos in the camera folder. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor photos = new MatrixCursor(new String[]{"_id", MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME});
            for (int i = 3; i >= 1; i--) {
                photos.addRow(new Object[]{i, "/sdcard/DCIM/Camera/IMG_000" + i + ".jpg", 1000 * i, "IMG_000" + i + ".jpg"});
            }
            return photos;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void mountStorage() {
        // The user lets the app read the photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Photos());
    }

    @Test
    public void tickedPhotosGoBackToThePublishScreenInTickingOrder() throws Exception {
        JokePublishActivity publish = Robolectric.buildActivity(JokePublishActivity.class).setup().get();
        GridView tiles = (GridView) publish.findViewById(R.id.grid_jokepublish_pics);
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.img_item_jokepublish_pic).performClick();
        Intent open = shadowOf(publish).getNextStartedActivity();
        assertEquals(GalleryWallActivity.class.getName(), open.getComponent().getClassName());

        final GalleryWallActivity wall = Robolectric.buildActivity(GalleryWallActivity.class, open).setup().get();
        final GridView grid = (GridView) wall.findViewById(R.id.grid_gallerywall_pics);
        StandInGuest.waitFor(() -> grid.getAdapter().getCount() >= 3);
        // The newest photo first (the camera entry, if shown, leads).
        int first = grid.getAdapter().getCount() - 3;
        View newest = grid.getAdapter().getView(first, null, grid);
        View oldest = grid.getAdapter().getView(first + 2, null, grid);
        oldest.findViewById(R.id.fl_item_gallerywall_check).performClick();
        newest = grid.getAdapter().getView(first, null, grid);
        newest.findViewById(R.id.fl_item_gallerywall_check).performClick();
        assertEquals("2", ((TextView) wall.findViewById(R.id.txt_gallerywall_number)).getText().toString());
        assertEquals("1", ((TextView) grid.getAdapter().getView(first + 2, null, grid)
                .findViewById(R.id.txt_item_gallerywall_check)).getText().toString());

        wall.findViewById(R.id.rl_gallerywall_finish).performClick();
        ShadowActivity result = shadowOf(wall);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        ArrayList<LocalMediaData> picked = result.getResultIntent()
                .getParcelableArrayListExtra(GalleryWallActivity.KEY_SELECTED_PICS);
        assertEquals(2, picked.size());
        assertEquals("/sdcard/DCIM/Camera/IMG_0001.jpg", picked.get(0).filePath);
        assertEquals("/sdcard/DCIM/Camera/IMG_0003.jpg", picked.get(1).filePath);
    }
}
