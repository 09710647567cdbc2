/*
 * Binds purchased audio albums into the cloud store list and starts the batch add to the
 * bookshelf. Each bind works out whether the album is on the bookshelf, fills the author and name
 * against the search keyword, and loads the cover through VolleyLoader. It then attaches one of
 * two listener sets, chosen by the inherited selectMode flag. The presenter and addTask fields are
 * package-visible so the listener classes can open books, read the sort type and cancel the
 * running add.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.iReader.ui.view.DrawableCover;

import app.cloudsync.BookshelfSync;
import cloud.AlbumSelectStatThread;

public class CloudAlbumAdapter extends CloudStoreAdapter<Album> {
	/**
	 * Must be set through setPresenter before a status button is tapped, because
	 * AlbumAddClickListener calls into it.
	 */
	CloudPresenter presenter;

	AlbumSelectStatThread addTask;

	public CloudAlbumAdapter(Context context) {
		super(context);
	}

	public void setPresenter(CloudPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void bindItem(CloudStoreAdapter<Album>.BookViewHolder holder, Album album) {
		// Once mIsInBookShelf is true, the database is not queried again for that album. Only a
		// false flag triggers queryBookID with the album's id and type.
		if (!album.mIsInBookShelf) {
			if (DBAdapter.getInstance().queryBookID(album.id,
					album.type) != null) {
				album.mIsInBookShelf = true;
				holder.status.setText(APP.getString(R.string.plugin_open));
				holder.status
						.setBackgroundResource(R.drawable.shape_cloud_button_blue_selector);
				holder.status
						.setTextColor(APP.getResources().getColor(
								R.color.colorOther4));
			} else {
				album.mIsInBookShelf = false;
				holder.status.setText(APP.getString(R.string.add_to_bookshelf));
				holder.status
						.setBackgroundResource(R.drawable.shape_cloud_button_red_selector);
				holder.status.setTextColor(APP.getResources().getColor(
						R.color.color_common_text_accent));
			}
		} else {
			holder.status.setText(APP.getString(R.string.plugin_open));
			holder.status
					.setBackgroundResource(R.drawable.shape_cloud_button_blue_selector);
			holder.status.setTextColor(APP.getResources().getColor(
					R.color.colorOther4));
		}
		holder.bindAuthor(album.author, CloudPresenter.searchKeyword);
		holder.bindName(PATH.getBookNameNoQuotation(album.name),
				CloudPresenter.searchKeyword);
		holder.voiceIcon.setVisibility(View.VISIBLE);

		// The key is derived from the cover URL for the album's type and id. It is stored on the
		// holder so CoverLoadListener can ignore responses for a row that has since been bound to
		// another album.
		holder.cacheKey = FileDownloadConfig
				.getDownloadFullIconPathHashCode(BookshelfSync.getCoverUrl(
						album.type, album.id));
		Bitmap cacheBitmap = VolleyLoader.getInstance().getCachedBitmap(
				holder.cacheKey);

		Drawable drawable = holder.cover.getDrawable();
		// The cover is updated only when the ImageView holds a DrawableCover. A valid cached
		// bitmap is drawn at once; otherwise the animation is reset and a network load starts.
		if (drawable != null && drawable instanceof DrawableCover) {
			DrawableCover draw = (DrawableCover) drawable;
			if (BitmapUtil2.isInvalid(cacheBitmap)) {
				draw.resetAnim(holder.cover);
				VolleyLoader.getInstance().get(
						BookshelfSync.getCoverUrl(album.type, album.id),
						holder.cacheKey,
						new CoverLoadListener(this, holder, draw));
			} else {
				draw.setCover(cacheBitmap);
				draw.invalidateSelf();
			}
		}
		// assetsTime is multiplied by 1000 before setTime, so a value of 1500000000 becomes
		// 1500000000000.
		now.setTime(1000L * album.assetsTime);
		String str = dateFormat.format(now);
		// In select mode the status button is hidden, and both the checkbox and the whole row
		// toggle selection. The include view is shown only for albums already on the bookshelf.
		if (selectMode) {
			holder.time.setText(str);
			if (album.mIsInBookShelf)
				holder.includeView.setVisibility(View.VISIBLE);
			else
				holder.includeView.setVisibility(View.INVISIBLE);
			holder.selectBox.setChecked(album.mSelect);
			holder.selectBox.setVisibility(View.VISIBLE);
			holder.selectBox
					.setOnClickListener(new AlbumSelectClickListener(this,
							album));
			holder.status.setVisibility(View.GONE);
			holder.itemView.setOnClickListener(new AlbumItemClickListener(this,
					album, holder));
		} else {
			// narrow screens show only the date without the label
			String text_time = "\u8D2D\u4E70\u65F6\u95F4\uFF1A" + str;
			if (metrics.widthPixels < 720) {
				text_time = str;
			}
			holder.time.setText(text_time);

			holder.includeView.setVisibility(View.INVISIBLE);
			holder.selectBox.setVisibility(View.INVISIBLE);
			holder.selectBox.setChecked(false);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setTag(album);
			holder.status.setOnClickListener(new AlbumAddClickListener(this,
					album, holder));
			holder.itemView.setOnClickListener(new AlbumCheckClickListener(this));
		}
	}

	@Override
	protected void addToBookshelf(CloudFragment.PositionListener positionListener) {
		APP.showProgressDialog(APP.getString(R.string.cloud_book_add_bookshelf),
				 new DownloadCancelListener(this),null);
		// The thread receives the full items list together with the position listener. It is kept
		// in addTask so DownloadCancelListener can cancel it from the progress dialog.
		addTask = new AlbumSelectStatThread(positionListener, items);
		addTask.start();
	}
}
