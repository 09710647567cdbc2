/*
 * Resolves the filesystem path of an image returned in an Intent. Content Uris are looked up
 * through the media DATA column, and file Uris give their path directly. A null intent, activity
 * or Uri, a null cursor, a missing column, an empty cursor or any other scheme yields an empty
 * string.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class choosePictureUtils {

	public static String getPicPath(Intent data,Activity cx) {
		String realPath ="";
		if (data == null ) {
			return realPath;
		}
		if (cx == null) return realPath;
		Uri imageUri = data.getData();
		if (imageUri == null) {
			return realPath;
		}
		
		// The cursor is closed on both the missing-column path and the normal path before the
		// method returns.
		if (ContentResolver.SCHEME_CONTENT.compareTo(imageUri.getScheme()) == 0) {
			String[] proj = { MediaStore.Images.Media.DATA };

			// 好像是android多媒体数据库的封装接口，具体的看Android文档
			Cursor cursor = cx.getContentResolver()
					.query(imageUri, proj, null, null, null);

			if (cursor == null) {
				return realPath;
			}
			// 获得DATA列的索引值
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

			// 将光标移至开头 ，这个很重要，不小心很容易引起越界
			if (column_index == -1) {
				// do nothing 不知道会不会出现找不到DATA列的情况
				cursor.close();
				return realPath;
			} else if (cursor.moveToFirst()){
				realPath = cursor.getString(column_index);
			}
			cursor.close();
		} else if (ContentResolver.SCHEME_FILE.compareTo(imageUri.getScheme()) == 0) {
			realPath = imageUri.getPath();
		}
		return realPath;
	}

}
