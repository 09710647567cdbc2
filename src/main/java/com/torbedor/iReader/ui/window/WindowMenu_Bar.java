/*
 * Extends the grid menu with a title bar inflated from read_menu_head, holding back, more,
 * package-order and TTS buttons and a PlayTrendsView. The header buttons share one click listener
 * that reads an Integer tag and passes it, with this window's id and the title bar offset, to
 * ListenerMenuBar, ignoring quick repeat clicks. The title bar slides in from the top on enter and
 * out on close. Close also unregisters the PlayTrendsView that build registered with
 * AudioEvsaFenUtils. The hide/show helpers do nothing until build has created the buttons.
 */
package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import evsafen.AudioEvsaFenUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;

@SuppressLint("ViewConstructor")
public class WindowMenu_Bar extends WindowMenu{
	private boolean barFlag;
	private Button packageOrderButton;
	private ImageView backButton , moreButton, ttsButton;
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Views without a tag are ignored, so only tagged header buttons reach the listener.
			Object tag = v.getTag();
			if (tag == null)
				return;
			int id = (Integer) tag;
			// Offset reported to the listener: the title bar's top plus its top padding, which
			// setBarPadding controls.
			int titleBarHeight = mTitleBarLayout.getTop()+mTitleBarLayout.getPaddingTop();
			if (listenerMenuBar != null && !Util.inQuickClick()) 
				listenerMenuBar.onMenuBar(getId(), id, 0, titleBarHeight);
		}
	};
	ListenerMenuBar listenerMenuBar;
        private PlayTrendsView playTrendsView;//语音播单库

	public WindowMenu_Bar(Activity activity) {
		super(activity);
	}

	public WindowMenu_Bar(Activity activity, boolean barFlag) {
		super(activity);
		this.barFlag = barFlag;
	}

	
	public WindowMenu_Bar(Activity activity, AttributeSet attrs) {
		super(activity, attrs);
		
	}
	
	public WindowMenu_Bar(Activity activity, AttributeSet attrs, int defStyle) {
		super(activity, attrs, defStyle);
	}
	
	/**
	 * This and the following visibility helpers check for null, so calling them before build is a
	 * no-op.
	 */
	public void GoneMore() {
		if(moreButton != null)
			moreButton.setVisibility(View.GONE);
	}
	
	public void goneTTS(){
		if(ttsButton != null){
			ttsButton.setVisibility(View.GONE);
		}
	}
	
	public void GonePackOrder() {
		if(packageOrderButton != null)
			packageOrderButton.setVisibility(View.GONE);
	}
	
	public void VISIBLEPackOrder() {
		if(packageOrderButton != null)
			packageOrderButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void build(int window_align) {
		
		// The base build adds the grid rows first; the header is then added as the title bar.
		super.build(window_align);
		ViewGroup head_view = (ViewGroup) mInflater.inflate(R.layout.read_menu_head, null);
        backButton = (ImageView) head_view.findViewById(R.id.read_back);
        moreButton = (ImageView) head_view.findViewById(R.id.read_more);
		packageOrderButton = (Button) head_view.findViewById(R.id.menu_head_item_packageOrder);
	    ttsButton = (ImageView) head_view.findViewById(R.id.menu_head_item_tts);
        playTrendsView = (PlayTrendsView) head_view.findViewById(R.id.audio_evsafen_read_txt);
        // This registers the view with AudioEvsaFenUtils; onCloseAnimation unregisters it.
        initPlayTrends();

        backButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		packageOrderButton.setOnClickListener(clickListener);
		ttsButton.setOnClickListener(clickListener);

        // tags are the menu bar ids passed to ListenerMenuBar.onMenuBar
        backButton.setTag(Integer.valueOf(1));
        moreButton.setTag(Integer.valueOf(4));
        packageOrderButton.setTag(Integer.valueOf(6));
        // The header fills the title bar container in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addTitleBar(head_view, params);
		Util.setContentDesc(backButton, "back_button");
		Util.setContentDesc(moreButton, "more_button");
		Util.setContentDesc(ttsButton, "TTS");
		Util.setContentDesc(packageOrderButton, "order");
	}
	
	
	@Override
	public void onEnterAnimation() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
		// The base enter animation runs first, then the title bar gets its own slide-in from the
		// top.
		super.onEnterAnimation();
		onStartTitleAnimation(anim);
	}
	
	@Override
	public void onCloseAnimation() {
		// Unregistering here balances the registerView call in initPlayTrends each time the window
		// closes.
		AudioEvsaFenUtils.unregisterView(playTrendsView);
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
		super.onCloseAnimation();
		// The base class's mAnimationListener is attached to the title bar's slide-out animation.
		anim.setAnimationListener(mAnimationListener);
		onCloseTitleAnimation(anim);
	}
	
	/**
	 * Only top padding is set; it also changes the titleBarHeight passed to ListenerMenuBar.
	 */
	public void setBarPadding(int y){
		mTitleBarLayout.setPadding(0, y, 0, 0);
	}

	 public interface IRedPointListener {
        public void onViewShow(int type, View view);
    }

	public void setListenerMenuBar(ListenerMenuBar listenerMenuBar){
		this.listenerMenuBar = listenerMenuBar;
	}

	private void initPlayTrends(){
		// A new Object is stored under the playentryview_jump_activity tag key before the view is
		// set up.
		playTrendsView.setTag(R.id.playentryview_jump_activity, new Object());
		playTrendsView.setDefaultPadding();
		playTrendsView.setApplyTheme(false);
        playTrendsView.setViewBig();
		AudioEvsaFenUtils.registerView(playTrendsView);
	}

	@Override
	public boolean contains(float x, float y) {
		return super.contains(x, y);
	}
}
