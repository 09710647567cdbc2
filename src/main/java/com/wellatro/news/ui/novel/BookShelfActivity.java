/*
 * Shows the user's novel bookshelf as a grid and lets them open, add and delete books. onCreate
 * binds the views, then requestData queries the server. Through setStatus, the screen switches
 * between loading, empty, normal, manage and network-error states; setStatus is the only place
 * view visibility changes, and mCurStatus records the current state for the back key and the click
 * handlers. In manage mode the manage button becomes a delete button, and a confirmed dialog sends
 * a delete request and removes the checked items from BookShelfAdapter. Books posted as
 * BookShelfAddEvent arrive through EventBus and are prepended to the grid.
 */
package com.wellatro.news.ui.novel;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.novel.BookShelfCompleteApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookShelfActivity extends HipuBaseAppCompatActivity {
	/**
	 * Used with the group id "g181" to look up the user's novel channel; both the see-more link
	 * here and the adapter's add tile do this lookup.
	 */
	public static final String NOVEL_CHANNEL_FROMID = "u32999";
	/**
	 * Fallback when that channel is missing or has an empty id: a new Channel carrying only this
	 * url is opened through ChannelRouter.searchChannel.
	 */
	public static final String NOVEL_URL_CHANNEL = "http://m.news.example/hybrid/app/novel";

	/**
	 * Each value maps to one fixed set of view visibilities in setStatus.
	 */
	enum Status {
		STATUS_LOADING, STATUS_EMPTY, STATUS_NORMAL, STATUS_MANAGE, STATUS_NET_ERROR
	}
	private ProgressBar mPgBar;
	private View mEmptyLayout, mNetErrorView;

	private View mImageBack, mTvCancel;
	private YdTextView mTvManage;

	private GridView mGridView;

	private BookShelfAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookshelf);

		// Paired with unregister in onDestroy; while registered, onBookShelfAdd receives each
		// BookShelfAddEvent on the main thread.
		EventBus.getDefault().register(this);

		// initWidget must run first: requestData calls setStatus, which touches every view field
		// and the adapter, and these are all null until initWidget assigns them.
		initWidget(savedInstanceState);
		requestData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	public int getPageEnumId() {
		// This id is passed to the adapter and tags every report sent from this screen and from
		// its grid cells.
		return 93;
	}

	/**
	 * Sets LOADING and sends a QUERY request; the listener maps the outcome to one of the other
	 * states.
	 */
	private void requestData() {
		setStatus(Status.STATUS_LOADING);

		BookShelfCompleteApi api = new BookShelfCompleteApi(BookShelfCompleteApi.Operation.QUERY,
				new BaseTaskListener() {
					@Override
					public void onAllFinish(BaseTask task) {
						BookShelfCompleteApi bscApi = (BookShelfCompleteApi) task;
						// Both the task result and the API result must succeed. Any other outcome,
						// like a cancelled task, shows the network-error view, and clicking that
						// view calls requestData again.
						if (bscApi.getResult().isSuccessful() && bscApi.getAPIResult().isSuccessful()) {
							List<BookShelfData> datas = bscApi.getBookList();
							// A null or empty list shows the empty layout without touching the
							// adapter, so the adapter then holds no add tile.
							if (datas == null || datas.isEmpty()) {
								setStatus(Status.STATUS_EMPTY);
							} else {
								// setBookList appends the add tile to this list before handing it
								// over, so a shelf with two books shows three cells.
								adapter.setBookList(datas);
								setStatus(Status.STATUS_NORMAL);
							}
						} else {
							setStatus(Status.STATUS_NET_ERROR);
						}
					}

					@Override
					public void onCancel() {
						setStatus(Status.STATUS_NET_ERROR);
					}
				});
		api.dispatch();
	}

	private void initWidget(Bundle savedInstanceState) {
		mGridView = (GridView) findViewById(R.id.grid_bookshelf_books);
		mImageBack = findViewById(R.id.img_bookshelf_back);
		mTvCancel = findViewById(R.id.txt_bookshelf_cancel);
		mTvManage = (YdTextView) findViewById(R.id.txt_bookshelf_manage);
		mPgBar = (ProgressBar) findViewById(R.id.pgbar_bookshelf);
		mEmptyLayout = findViewById(R.id.ll_bookshelf_empty);
		mNetErrorView = findViewById(R.id.empty_bookshelf);
		((TextView)findViewById(R.id.empty_tip)).setText(R.string.novel_bookshelf_neterrortip);

		adapter = new BookShelfAdapter(this, R.layout.item_bookshelf_book, getPageEnumId());
		mGridView.setAdapter(adapter);

		// One listener serves all five clickable views and tells them apart by view id.
		findViewById(R.id.txt_bookshelf_seemore).setOnClickListener(ocl);
		mImageBack.setOnClickListener(ocl);
		mTvCancel.setOnClickListener(ocl);
		mTvManage.setOnClickListener(ocl);
		mNetErrorView.setOnClickListener(ocl);
	}

	/**
	 * setStatus(NORMAL) turns off the adapter's manage flag, and every real book's check is then
	 * reset, so the next manage session starts with nothing selected.
	 */
	private void cancelManage() {
		setStatus(Status.STATUS_NORMAL);
		adapter.clearAllCheck();
	}

	private void leave() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// In manage mode the back key only leaves manage mode; in every other state it finishes
		// the activity.
		if (mCurStatus == Status.STATUS_MANAGE) {
			cancelManage();
		} else {
			leave();
		}
	}

	private final View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.empty_bookshelf:
					requestData();
					break;
				case R.id.img_bookshelf_back:
					leave();
					break;
				case R.id.txt_bookshelf_cancel:
					cancelManage();
					break;
				case R.id.txt_bookshelf_manage:
					// The manage button has two roles: outside manage mode it enters manage mode,
					// and inside it starts deletion of the checked books.
					if (mCurStatus == Status.STATUS_MANAGE) {
						doDelete();
					} else {
						setStatus(Status.STATUS_MANAGE);
					}
					break;
				case R.id.txt_bookshelf_seemore:
					// If the user has no such channel, or its id is empty, a Channel holding only
					// the fallback url is routed; otherwise the group is launched on that channel.
					Channel c = GroupDataManager.getInstance().getUserChannel(NOVEL_CHANNEL_FROMID, "g181");
					if (c == null || TextUtils.isEmpty(c.id)) {
						c = new Channel();
						c.url = NOVEL_URL_CHANNEL;
						ChannelRouter.searchChannel(BookShelfActivity.this, c);
					} else {
						NavibarHomeActivity.launchToGroup(BookShelfActivity.this, "g181", c.id, false);
					}

					// Sent whichever branch ran.
					new Report.Builder(300).page(getPageEnumId()).actionId("Nobook").submit();

					break;
				default:
					break;
			}
		}
	};

	/**
	 * Asks for confirmation before deleting; with nothing checked, it shows a prompt and no dialog
	 * appears.
	 */
	private void doDelete() {
		if (!adapter.hasCheckBook()) {
			CustomizedToastUtil.showPrompt(R.string.novel_bookshelf_confirm_not_check_tip, false);
			return;
		}
		new SimpleDialog.SimpleDialogBuilder().setMessageGravity(Gravity.CENTER_HORIZONTAL).
				setMessage(getResources().getString(R.string.novel_bookshelf_confirm_tip)).
				setLeftBtnStr(getResources().getString(R.string.novel_bookshelf_confirm_delete)).
				setRightBtnStr(getResources().getString(R.string.novel_bookshelf_confirm_cancel)).
				setSimpleListener(new SimpleDialog.SimpleListener() {
					@Override
					public void onBtnLeftClick(Dialog dialog) {
						BookShelfCompleteApi api = new BookShelfCompleteApi(BookShelfCompleteApi.Operation.DELETE,
								new BaseTaskListener() {
									@Override
									public void onAllFinish(BaseTask task) {
										BookShelfCompleteApi bscApi = (BookShelfCompleteApi) task;
										// Books leave the grid only on success; on failure the
										// checked books stay, and the screen still drops out of
										// manage mode below.
										if (bscApi.getResult().isSuccessful() && bscApi.getAPIResult().isSuccessful()) {
											int delCountApi = bscApi.getDeleteCount();
											int delCountLocal = adapter.removeChecked();
											// The counts can differ. getCheckedBookList leaves out
											// checked books with an empty uuid, while
											// removeChecked drops every checked book, so with
											// three checked and one lacking a uuid the request
											// carries two but three leave the grid. A mismatch is
											// only logged.
											if (delCountApi != delCountLocal) {
												Log.e(BookShelfActivity.class.getSimpleName(),
														"Delete Book Count Error! apiCount = " + delCountApi
														+ " while localCount = " + delCountLocal);
											}
											CustomizedToastUtil.showPrompt(R.string.novel_bookshelf_delete_success, true);
										} else {
											CustomizedToastUtil.showPrompt(R.string.novel_bookshelf_delete_failed, false);
										}
										// NORMAL when any real book remains, EMPTY when only the
										// add tile is left.
										setStatus(adapter.hasUndeletedBook() ? Status.STATUS_NORMAL : Status.STATUS_EMPTY);
									}

									@Override
									public void onCancel() {
										setStatus(Status.STATUS_NORMAL);
									}
								});
						// Only checked books with a non-empty uuid go into the request; the add
						// tile never does.
						api.setParam(adapter.getCheckedBookList());
						api.dispatch();

						dialog.dismiss();

						// This report goes out as soon as the user confirms, before the request
						// finishes and whatever its outcome.
						new Report.Builder(28).page(getPageEnumId())
								.docId(api.getUuids()).submit();
					}

					@Override
					public void onBtnRightClick(Dialog dialog) {
						dialog.dismiss();
					}
				}).
				createDialog(this).show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBookShelfAdd(BookShelfAddEvent event) {
		// An empty shelf may hold no add tile at all, since an empty query never calls
		// setBookList, so passing true asks the adapter to append one if none is there.
		boolean isEmptyNow = (mCurStatus == Status.STATUS_EMPTY);
		adapter.addBookList(event.getBooks(), isEmptyNow);
		// In any other state only the list changes and the current view stays as it is.
		if (isEmptyNow) {
			setStatus(Status.STATUS_NORMAL);
		}
	}

	/**
	 * Null until the first setStatus call, so the initial LOADING always passes the equality check
	 * below.
	 */
	private Status mCurStatus;

	private void setStatus(Status status) {
		// Repeating the current state does nothing, so label text, colour and stable attributes
		// are applied once per change.
		if (status == mCurStatus) {
			return;
		}
		mCurStatus = status;

		// Every case sets all seven views, so each state fully decides what is visible, whatever
		// the previous state was.
		switch (status) {
			case STATUS_LOADING:
				mPgBar.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);

				mTvManage.setVisibility(View.GONE);
				mImageBack.setVisibility(View.VISIBLE);
				mTvCancel.setVisibility(View.GONE);

				mEmptyLayout.setVisibility(View.GONE);
				mNetErrorView.setVisibility(View.GONE);
				break;
			case STATUS_EMPTY:
				mPgBar.setVisibility(View.GONE);
				mGridView.setVisibility(View.GONE);

				mTvManage.setVisibility(View.GONE);
				mImageBack.setVisibility(View.VISIBLE);
				mTvCancel.setVisibility(View.GONE);

				mEmptyLayout.setVisibility(View.VISIBLE);
				mNetErrorView.setVisibility(View.GONE);
				break;
			case STATUS_NORMAL:
				mPgBar.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);

				mTvManage.setVisibility(View.VISIBLE);
				mImageBack.setVisibility(View.VISIBLE);
				mTvCancel.setVisibility(View.GONE);

				mEmptyLayout.setVisibility(View.GONE);
				mNetErrorView.setVisibility(View.GONE);

				// add stable attr to avoid night mode change front color
				mTvManage.setText(R.string.novel_bookshelf_manage);
				// Normal mode colours the manage label with the skin's primary colour.
				int currentColor = SkinLoaderProvider.getInstance().getPrimaryColor();
				mTvManage.setTextColor(currentColor);
				mTvManage.addStableAttrs(2L, 4L);

				// The adapter redraws only if its flag actually changes.
				adapter.setManageStatus(false);
				break;
			case STATUS_MANAGE:
				mPgBar.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);

				mTvManage.setVisibility(View.VISIBLE);
				mImageBack.setVisibility(View.GONE);
				mTvCancel.setVisibility(View.VISIBLE);

				mEmptyLayout.setVisibility(View.GONE);
				mNetErrorView.setVisibility(View.GONE);

				// remove stable attr to adapt night mode change front color
				mTvManage.setText(R.string.novel_bookshelf_delete);
				// Manage mode takes the night or day title colour from resources instead of the
				// skin colour.
				boolean night = NightModeConfig.getInstance().getNightMode();
				mTvManage.setTextColor(getResources().getColor(night ? R.color.title_text_nt : R.color.title_text));
				mTvManage.clearStableAttrs(2L, 4L);

				adapter.setManageStatus(true);
				break;
			case STATUS_NET_ERROR:
				mPgBar.setVisibility(View.GONE);
				mGridView.setVisibility(View.GONE);

				mTvManage.setVisibility(View.GONE);
				mImageBack.setVisibility(View.VISIBLE);
				mTvCancel.setVisibility(View.GONE);

				mEmptyLayout.setVisibility(View.GONE);
				mNetErrorView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_bookshelf;
    }
}
