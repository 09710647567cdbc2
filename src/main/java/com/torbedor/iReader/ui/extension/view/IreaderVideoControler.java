/*
 * A playback control bar inflated from a layout, holding a play button, a full-screen toggle, a
 * seek bar, and labels for the played and total time. Callers push times and progress in through
 * the setters, attach their own seek listener, and reach the public buttons directly to add click
 * handling. setIsFull switches between the full-screen and normal layouts of the bar.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

public class IreaderVideoControler extends LinearLayout{

	private TextView 	durationTimeView 	= 	null;	//显示时长
	
	public ImageView 	videoPlayButton 	= 	null;	//播放、暂停按钮

	public ImageView 	videoFixButton 		= 	null;	//放大、缩小按钮
	
	public SeekBar		videoSeekbar		=	null;	//进度条
	
	private TextView	playedTimeView 		= 	null;	//播放到的时间
	
	private View		seekLayout			=	null;	//seek layout
	
	private boolean		isFull				=	false;	//当前是否是全屏状态

	public IreaderVideoControler(Context context) {
		super(context);
		initView(context);
	}

	public IreaderVideoControler(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public IreaderVideoControler(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Inflates the layout into this view, then looks up the children by id. Every setter assumes
	 * these lookups found their views.
	 */
	private void initView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.book_video_controler_layout, this);
		durationTimeView 		= (TextView)findViewById(R.id.book_video_controler_duration_time);
		playedTimeView 			= (TextView)findViewById(R.id.book_video_controler_played_time);
		videoFixButton 			= (ImageView)findViewById(R.id.book_video_controler_full);
		videoSeekbar			= (SeekBar)findViewById(R.id.book_video_controler_seekbar);
		videoPlayButton 		= (ImageView)findViewById(R.id.book_video_controler_play);
		seekLayout				= findViewById(R.id.book_video_seek_layout);
	}
	
	public void setPlayedTime(String time){
		playedTimeView.setText(time);
	}
	
	public void setDurationTime(String time){
		durationTimeView.setText(time);
	}
	
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener lis){
		videoSeekbar.setOnSeekBarChangeListener(lis);
	}
	
	public void setProgress(int progress){
		videoSeekbar.setProgress(progress);
	}
	
	/**
	 * Full screen shows the seek row and the shrink icon. Otherwise the seek row is removed from
	 * layout and the enlarge icon is shown.
	 */
	public void setIsFull(boolean isFull){
		this.isFull = isFull;
		if(isFull){
			seekLayout.setVisibility(View.VISIBLE);
			videoFixButton.setImageResource(R.drawable.book_video_controler_min);
		}else{
			seekLayout.setVisibility(View.GONE);
			videoFixButton.setImageResource(R.drawable.book_video_controler_max);
		}
	}
	
	/**
	 * Reports only the last value given to setIsFull, not the real window state.
	 */
	public boolean getIsFull(){
		return this.isFull;
	}
}
