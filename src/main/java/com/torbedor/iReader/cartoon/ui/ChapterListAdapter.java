/*
 * Lists a cartoon's chapters. It colours the selected chapter, downloaded chapters and the rest
 * differently, and picks each row's icon from a download state. getView binds with no download
 * record, so the state comes only from whether the chapter has a local paint or a paint URL.
 * bindChapterView can also be called directly with a BookStatInfo to refresh one row from its
 * record.
 */
package com.torbedor.iReader.cartoon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonChapter;

import downloader.BookStatInfo;

import java.util.ArrayList;
import java.util.List;

public class ChapterListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts empty so getCount works before setChapters; setChapters must not be given null, since
	 * getCount reads its size.
	 */
	private List<CartoonChapter> chapters = new ArrayList<CartoonChapter>();

	/**
	 * Changing it does not refresh the list by itself; callers must call notifyDataSetChanged.
	 */
	private int selectedChapterId;

	public ChapterListAdapter(Context context, int selectedChapterId) {
		this.context = context;
		this.selectedChapterId = selectedChapterId;
	}

	/**
	 * 设置显示指定章节为被选中状态
	 */
	public void setSelectedChapterId(int chapterId) {
		this.selectedChapterId = chapterId;
	}

	/**
	 * 设置章节列表信息
	 */
	public void setChapters(List<CartoonChapter> data) {
		this.chapters = data;
		notifyDataSetChanged();
	}

	/**
	 * 获取章节列表信息
	 */
	public List<CartoonChapter> getChapters() {
		return chapters;
	}

	@Override
	public int getCount() {
		return chapters.size();
	}

	@Override
	public Object getItem(int position) {
		return getChapter(position);
	}

	/**
	 * 返回指定位置对应的章节信息
	 */
	public CartoonChapter getChapter(int pos) {
		return chapters.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		CartoonChapter chapter = getChapter(position);
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.cartoon_chapter_item, null);
		}

		// 将章节的bean绑定到view上
		v.setTag(R.id.tag_key, chapter);
		bindChapterView(v, chapter, null);
		return v;
	}

	// 同步显示章节Item
	public void bindChapterView(View v, CartoonChapter chapter, BookStatInfo record) {
		// For example, a chapter with no local paint and no record but with a paint URL gets 2,
		// which shows the downloading icon; with no paint URL it stays 0.
		int state = 0;

		if (chapter.checkLocalPaint()) {
			// 本地漫画均为已经下载好的状态
			state = 4;
		} else if (record == null) {
			// 无下载记录时，按此章节是否含有paintUrl判断
			if (chapter.hasPaintUrl()) {
				state = 2;
			}
		} else {
			state = record.status;
		}
		ViewGroup group = (ViewGroup) v;
		TextView txt = (TextView) group.findViewById(R.id.cartoon_chapter_id_txt);
		ImageView image = (ImageView) group.findViewById(R.id.cartoon_chapter_id_image);
		// The selection colour wins over the download state, so the current chapter looks the same
		// whether it is downloaded or not.
		if (chapter.chapterId == selectedChapterId) {
			txt.setTextColor(context.getResources().getColor(
					R.color.color_common_text_accent));
		} else if (state == 4) {
			txt.setTextColor(context.getResources().getColor(
					R.color.color_common_text_secondary));
		} else {
			txt.setTextColor(context.getResources().getColor(
					R.color.color_common_text_tertiary));
		}

		// States 4 and 0 show the free mark for built-in chapters and transparency otherwise; any
		// other state, including any status from a record, shows the downloading icon.
		if(state == 4||state == 0){
			image.setImageResource(chapter.builtIn?R.drawable.chapter_free_onitem:R.color.transparent);
		}else{
			// 其余状态显示下载图标
			image.setImageResource(R.drawable.cartoon_chapter_downloading);
		}

		txt.setText(chapter.chapterName);
	}

}
