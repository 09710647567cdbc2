/*
 * Full-size placeholder layout that starts with an animated loading indicator. Once showState is
 * called, it switches to an icon and a message for the error or empty state, or hides itself. The
 * icon and message sit in a vertical LinearLayout centred in the parent, and the loading indicator
 * is added after it, so it draws on top. Taps on the message go to a retry click listener built
 * with this view, and setOnEmptyClickListener stores the retry callback in clickListener.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.BallProgressBar;

public class EmptyViewGroup extends RelativeLayout {
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_ERROR = 1;
	public static final int STATE_EMPTY = 2;
	public TextView messageView;
	public ImageView iconView;
	public BallProgressBar loadingView;

	private String backgroundColor = "#fcfcfc";
	/**
	 * Last value passed to showState, stored before any branching, so it is set even for the
	 * hidden state or an unknown value.
	 */
	int state;
	OnRetryListener clickListener;

	public EmptyViewGroup(Context context) {
		this(context, null);
	}

	public EmptyViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// 15 dp, converted to pixels, becomes the message's top and bottom margin.
		int padding7 = Util.dipToPixel(context, 15);
		int width = Util.dipToPixel(context, 150);
		int height = Util.dipToPixel(context, 100);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		loadingView = new BallProgressBar(context);
		loadingView.setMaxRadius(5);
		loadingView.setMinRadius(2);
		loadingView.setmDistance(6);
		loadingView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		((LayoutParams) loadingView.getLayoutParams()).addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		messageView = new TextView(context);
		messageView.setTextSize(14);
		messageView.setTextColor(Color.parseColor("#7f818181"));
		messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) messageView.getLayoutParams()).topMargin = padding7;
		((LinearLayout.LayoutParams) messageView.getLayoutParams()).bottomMargin = padding7;
		iconView = new ImageView(context);
		iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout Content = new LinearLayout(getContext());
		Content.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		Content.setOrientation(LinearLayout.VERTICAL);
		Content.setGravity(Gravity.CENTER_HORIZONTAL);
		Content.addView(iconView, 0);
		Content.addView(messageView, 1);
		((LayoutParams) Content.getLayoutParams()).addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(Content);
		addView(loadingView);
		// The view starts in the loading state; showState hides this indicator and stops its
		// animation for every state except hidden.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startBallAnimation();
		// Only taps on the message text lead to a retry; taps on the icon or the empty space do
		// not.
		messageView.setOnClickListener(new EmptyRetryClickListener(this));
	}

	/**
	 * A value other than the three constants loads no icon, but it still stops the loading
	 * indicator and shows the message, while the icon keeps its earlier bitmap and visibility.
	 */
	public void showState(int state, String Message) {
		this.state = state;
		Bitmap bitmap = null;
		// Icons come from VolleyLoader by drawable id; if it returns null, the icon view is left
		// unchanged.
		if (state == STATE_EMPTY) {
			bitmap = VolleyLoader.getInstance().get(PluginRely.getAppContext(), R.drawable.book_description_empty_icon);
		} else if (state == STATE_HIDDEN) {
			// Hidden returns early, so the loading animation, the icon and the message all keep
			// their current state while the whole layout is gone.
			setVisibility(GONE);
			return;
		} else if (state == STATE_ERROR) {
			bitmap = VolleyLoader.getInstance().get(PluginRely.getAppContext(), R.drawable.icon_loading_error);
		}
		if (iconView != null && bitmap != null) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageBitmap(bitmap);
			// Night mode tints the icon with the night shadow colour; clearing the filter
			// otherwise removes a tint left by an earlier call.
			if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
				iconView.setColorFilter(Util.getNightShadowColor());
			} else {
				iconView.clearColorFilter();
			}
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
			loadingView.stopBallAnimation();
		}
		setVisibility(VISIBLE);
		if (messageView != null) {
			messageView.setVisibility(VISIBLE);
			messageView.setText(Message);
		}
	}

	/**
	 * Only stores the retry callback in clickListener; null is accepted.
	 */
	public void setOnEmptyClickListener(OnRetryListener listener) {
		clickListener = listener;
	}

	public interface OnRetryListener {
		public void onRetry();
	}
}
