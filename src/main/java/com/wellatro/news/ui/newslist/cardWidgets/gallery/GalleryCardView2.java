/*
 * Shows the sub-image cards of a GalleryCard2 as a horizontal carousel that seems endless and
 * scrolls by itself. The adapter reports Integer.MAX_VALUE items and maps each position back into
 * the card's images by modulo. updateData starts the list at a middle position that shows the
 * first image, so the user can scroll either way. A Handler reposts scrollRunnable every 4.5 s to
 * move the list forward by one item width. Touches, and attaching to or detaching from the window,
 * pause and resume it. Tapping an item reports the click and opens NewsActivity for that document.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.GalleryCard2;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class GalleryCardView2  extends NewsBaseCardView{
	private RecyclerView vList;
	private GalleryCard2 card2;
	/**
	 * Pixel width of one item, measured once from the first laid-out child. It is kept across
	 * cards and used both as the auto-scroll step and for the centering offset.
	 */
	private  int wChild;
	private  GalleryAdapter adapter;
	/**
	 * Created on the thread that builds the view, so scrollRunnable runs there too.
	 */
	private final Handler handler = new Handler();
	private boolean detached;

	public GalleryCardView2(Context context) {
		this(context, null);
	}

	public GalleryCardView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GalleryCardView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		LayoutInflater.from(context).inflate(R.layout.card_gallery2, this);
	}

	public void setItemData(Card itemData) {
		initWidgets();
		updateData(itemData);
	}

	/**
	 * Relies on initWidgets having run so that vList exists; setItemData guarantees that order.
	 */
	public void updateData(Card itemData) {
		// This is an identity check: binding the same card object again keeps the scroll position
		// and only restarts the timer.
		if (itemData != mCard) {// a new card
			card2 = (GalleryCard2) itemData;
			adapter = new GalleryAdapter(getContext());
			vList.setAdapter(adapter);
			// Posted so that it runs after layout, when children have measured widths.
			vList.post(new Runnable() {
				@Override
				public void run() {
					if (wChild <= 0) {
						if (vList.getChildCount() > 0) {
							wChild = vList.getChildAt(0).getMeasuredWidth();
						}
						// 如果第一个child的宽度没有被计算出来，就下一次计算
						if (wChild <= 0) {
							// Reposts itself each frame until the first child has been measured.
							vList.post(this);
							return;
						}
					}
					// Picks a middle position rounded down to a multiple of the image count, so it
					// shows image 0. Example: 2147483647 >> 1 = 1073741823; with 5 images,
					// 1073741823 % 5 = 3, giving 1073741820. The offset centers the item: a 1080
					// px list with 800 px items gives (1080 - 800) >> 1 = 140.
					int i = adapter.getItemCount() >> 1;
					i -= i % card2.size();
					// 滚动的时候保持不偏不倚
					((LinearLayoutManager) vList.getLayoutManager()).scrollToPositionWithOffset(
					i, (vList.getWidth() - wChild) >> 1);
					startAnimation();
				}
			});
		} else {
			startAnimation();
		}
	}

	@Override
	protected void initWidgets() {
		// Runs only once per view, so a reused view does not get a second layout manager, snap
		// helper or touch listener.
		if (mbViewInited) {
			return;
		}
		mbViewInited = true;
		vList = (RecyclerView) findViewById(R.id.list);
		vList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

		// After a fling, settles on the item nearest the center.
		SnapHelper snapHelper = new LinearSnapHelper();
		snapHelper.attachToRecyclerView(vList);

		// Returns false so the RecyclerView still handles the gesture. Down and move cancel the
		// pending auto-scroll; up and cancel schedule a fresh 4.5 s delay.
		vList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					stopAnimation();
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startAnimation();
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Always reschedules itself, but only advances when the list is idle, so it never interrupts a
	 * drag or a snap.
	 */
	private final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (vList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
				vList.smoothScrollBy(wChild, 0);
			}
			handler.postDelayed(this, 4500L);
		}
	};

	private void startAnimation() {
		if (detached) {
			return;
		}
		// Removes any pending run first, so at most one is queued.
		stopAnimation();
		handler.postDelayed(scrollRunnable, 4500L);
	}

	public void stopAnimation() {
		if (detached) {
			return;
		}
		handler.removeCallbacks(scrollRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		// Restarts only if a card has already been bound.
		if (card2 != null) {
			startAnimation();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Must come before setting detached, because stopAnimation does nothing once detached is
		// true.
		stopAnimation();
		detached = true;
	}

	private class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

		private final LayoutInflater inflater;

		GalleryAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(inflater.inflate(R.layout.item_gallery2, parent, false));
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			holder.onBind(getItem(position));
		}

		@Override
		public int getItemCount() {
			return Integer.MAX_VALUE;
		}

		@Nullable
		private Card getItem(int position) {
			if (card2 != null && card2.size() > 0) {
				// Wraps the position into the image list, e.g. position 7 with 3 images gives
				// index 1.
				return card2.getSubImageCard(position % card2.size());
			} else {
				return null;
			}
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private final TextView vText;
			private final YdNetworkImageView vImage;
			private final View vBg;

			ViewHolder(View itemView) {
				super(itemView);
				vText = (TextView) itemView.findViewById(R.id.title);
				vImage = (YdNetworkImageView) itemView.findViewById(R.id.image);
				vBg = itemView.findViewById(R.id.img_background);
			}

			void onBind(final Card card) {
				// An empty title hides both the text and its background; INVISIBLE keeps the
				// layout space.
				if (TextUtils.isEmpty(card.title)) {
					vBg.setVisibility(INVISIBLE);
					vText.setVisibility(INVISIBLE);
				} else {
					vBg.setVisibility(VISIBLE);
					vText.setVisibility(VISIBLE);
					vText.setText(card.title);
				}
				vImage.setImageUrl(card.image, 1, true);
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the click through ReadDocReportApi and ReportProxy, then opens
						// NewsActivity with the doc id, impression id and log meta.
						ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
						readDocReportApi.reportCardClick(card.id, card.cType, card.impId,card.pageId);
						readDocReportApi.dispatch();
						ContentValues cv = new ContentValues();
						cv.put("docId", card.id);
						ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickGalleryCard");
						Intent intent = new Intent(getContext(), NewsActivity.class);
						intent.putExtra("docid", card.id);
						intent.putExtra("impid", card.impId);
						intent.putExtra("logmeta",card.log_meta);
						getContext().startActivity(intent);
						// Defaults to 0 when the hosting context does not implement ReportPage.
						int page = 0;
						if(getContext() instanceof ReportPage){
							page = ((ReportPage) getContext()).getPageEnumId();
						}
						new Report.Builder(26)
								.page(page)
								.card(51)
								.pageId(card.pageId)
								.docId(card.id)
								.extraParams("dtype", "expanded")
								.submit();
					}
				});
			}
		}
	}
}
