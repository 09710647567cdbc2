/*
 * Shows one paid audio album: it reads the album keys from the launching intent, fetches the album
 * details, fills the header, rating stars and three tabs, and drives buying. A buy tap sends
 * guests to login and then relaunches this screen with the same keys; a logged-in user gets an
 * order created and is sent to the cashier screen. The payment and login results come back as
 * EventBus events, so the activity registers in onCreate and unregisters in onDestroy. On a
 * confirmed paid order, the buy button is disabled and the data is reloaded.
 */
package com.wellatro.news.ui.payfm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.payfm.AlbumDetailApi;
import com.wellatro.news.api.payfm.CreateOrderApi;
import com.wellatro.news.api.payfm.OrderResultListener;
import com.wellatro.news.api.payfm.QueryOrderStatusApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.payfm.AlbumDetailData;
import com.wellatro.news.data.payfm.CreateOrderDetail;
import com.wellatro.news.data.payfm.OrderResult;
import com.wellatro.news.data.payfm.OrderStatusResult;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.movie.detail.DividerTabLayout;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.pay.PayFmLoginEvent;
import com.wellatro.news.ui.pay.PayFmResultExtendedEvent;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 付费电台 专辑详情页
 * 场景：
 * 1.首次访问
 * 2.未登录访问->去登录，从登录页返回之后
 */
@Deprecated
public class PayFmAlbumDetailActivity extends HipuBaseAppCompatActivity {
	private TextView tvTitle;
	private TextView tvPrice;
	private TextView tvPayDesc;
	private View mStarGroup;
	private ImageView mStar1;
	private ImageView mStar2;
	private ImageView mStar3;
	private ImageView mStar4;
	private ImageView mStar5;
	private TextView tvScore;
	private TextView tvPlay;
	private TextView tvBuy;
	private YdNetworkImageView imgBanner;
	private View viewPlay;
	private ViewPager mViewPager;
	private DividerTabLayout mTabLayout;
	/**
	 * Must match the number of pages the adapter can build (detail, programme list, comments).
	 */
	private final static int TAB_NUMBER = 3;
	private PayFmAlbumDetailPagerAdapter mTabPagerAdapter;
	/**
	 * Built in updateHeader and reused as the period text on the cashier screen, so it is only set
	 * once album data has loaded.
	 */
	private String mStrPayDesc;

	private AlbumDetailData mData;
	private OrderResult mOrderRes;
	private String rid;
	private String cp_number;
	/**
	 * Set while a create-order request is in flight so repeated buy taps do not create several
	 * orders; cleared by both order callbacks and reset by initData and a login event.
	 */
	private boolean mbIsCreatingOrder;
	/**
	 * 进入专辑详情页之后，请求一下府以后台判断是否已经支付完成
	 */
	private boolean mbAlreadyBought;

	/**
	 * Both extras must be present or initData shows a prompt and finishes; launchActivity writes
	 * them under these same keys.
	 */
	private final static String KEY_STRING_RID = "pay_audio_rid";
	private final static String KEY_STRING_CPNUMBER = "pay_audio_cpnumber";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fm_album_detail);
		// initData must run before requestData because the request is built from rid and
		// cp_number.
		initData(getIntent());
		initWidgets(savedInstanceState);
		requestData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity instance is reused with the new intent, so the flags and keys are
		// overwritten and the album is fetched again.
		initData(intent);
		requestData();
	}

	/**
	 * Header and tabs are updated only when both the task result and the API result report success
	 * and the data is non-null. On failure the server's error text is shown, or a fixed prompt
	 * when that text is empty.
	 */
	private void requestData() {
		AlbumDetailApi api = new AlbumDetailApi(cp_number, rid, new BaseTaskListener() {
			@Override
			public void onAllFinish(BaseTask task) {
				AlbumDetailApi adapi = (AlbumDetailApi) task;
				if (adapi.getResult().isSuccessful() && adapi.getAPIResult().isSuccessful()) {
					mData = adapi.getData();
					if (mData != null) {
						updateHeader();
						updateTab();
					}
				} else {
					String errMsg = adapi.getAPIResult().getErrorString();
					if (!TextUtils.isEmpty(errMsg)) {
						CustomizedToastUtil.showPrompt(errMsg, false);
					} else {
						CustomizedToastUtil.showPrompt(R.string.payfm_albumdetail_api_failed, false);
					}
				}
			}

			@Override
			public void onCancel() {
			}
		});
		api.dispatch();
	}

	@Override
	public int getPageEnumId() {
		// Page id passed with every Report built on this screen.
		return 98;
	}

	private void initData(Intent intent) {
		// Flags are reset first so a new intent never keeps the bought or ordering state of the
		// previous album.
		mbIsCreatingOrder = false;
		mbAlreadyBought = false;
		if (intent != null && intent.hasExtra(KEY_STRING_RID) && intent.hasExtra(KEY_STRING_CPNUMBER)) {
			rid = intent.getStringExtra(KEY_STRING_RID);
			cp_number = intent.getStringExtra(KEY_STRING_CPNUMBER);
		} else {
			CustomizedToastUtil.showPrompt(R.string.payfm_albumdetail_lack_of_info, false);
			finish();
		}
	}

	private void initWidgets(Bundle savedInstanceState) {
		// 设置title
		setToolbarTitleText(getResources().getString(R.string.payfm_albumdetail_title));

		// header
		imgBanner = (YdNetworkImageView) findViewById(R.id.img_header_fm_album_banner);
		tvTitle = (TextView) findViewById(R.id.txt_header_fm_album_title);
		tvPrice = (TextView) findViewById(R.id.txt_header_fm_album_price);
		tvPayDesc = (TextView) findViewById(R.id.txt_header_fm_album_paydesc);
		mStarGroup = findViewById(R.id.ll_header_fm_album_star_group);
		mStar1 = (ImageView) findViewById(R.id.fm_star1);
		mStar2 = (ImageView) findViewById(R.id.fm_star2);
		mStar3 = (ImageView) findViewById(R.id.fm_star3);
		mStar4 = (ImageView) findViewById(R.id.fm_star4);
		mStar5 = (ImageView) findViewById(R.id.fm_star5);
		tvScore = (TextView) findViewById(R.id.fm_score);
		// 最下面立即购买按钮
		tvBuy = (TextView) findViewById(R.id.txt_fm_album_buy);
		tvPlay = (TextView) findViewById(R.id.txt_fm_album_play);
		// 最下面播放按钮（如果已购买）
		viewPlay = findViewById(R.id.rl_fm_album_play);

		// viewpager + tab：专辑详情、节目列表_x集、s讨论
		mViewPager = (ViewPager) findViewById(R.id.viewpager_fm_album_detail);
		// Created before any data exists; updateTab later gives it data and attaches it to the
		// ViewPager.
		mTabPagerAdapter = new PayFmAlbumDetailPagerAdapter(this, TAB_NUMBER);
		mTabLayout = (DividerTabLayout) findViewById(R.id.tablayout_detail_tabs);
		mTabLayout.setTabsFromPagerAdapter(mTabPagerAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabNum(TAB_NUMBER);
		mTabLayout.setSelectedTabTextColor(0xff129aee);
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		ViewCompat.setNestedScrollingEnabled(mViewPager, true);

		viewPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The play report is only sent for non-guest accounts; the player is launched in
				// every case.
				if (!GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
					new Report.Builder(3170).page(getPageEnumId()).docId(rid).submit();
				}
				NewsActivity.launchActivityForPaidFM(PayFmAlbumDetailActivity.this, null,
						"ifeng_fm", rid, 0);
			}
		});
		tvBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked here as well because updateHeader can set mbAlreadyBought without
				// calling setAlreadyBought, which is what removes this listener.
				if (!mbAlreadyBought) {
					createOrderAsync();
				}
			}
		});
	}

	@Override
	protected void onBack(View view) {
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The cashier's success flag alone is not trusted; the order status is queried again. Only the
	 * state string "2" marks the album as bought, and any other state or an error leaves the
	 * screen as it was.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recvPayResult(PayFmResultExtendedEvent e) {
		if (e.paySuccess) {
			CustomizedToastUtil.showPrompt(R.string.cashier_pay_success, true);
			// 隐藏购买按钮、显示播放按钮
			if (e.mOrderResult != null) {
				mOrderRes = e.mOrderResult;
				new QueryOrderStatusApi(mOrderRes.orderNo, new OrderResultListener<QueryOrderStatusApi>() {
					@Override
					public void onSuccess(QueryOrderStatusApi api, JSONObject jobj) {
						OrderStatusResult res = api.getOrderStatus();
						if (res != null) {
							mOrderRes.state = res.state;
							if ("2".equals(res.state)) {
								mbAlreadyBought = true;
								setAlreadyBought();
								// Reloads so the header and tabs reflect the new purchase.
								requestData();
							}
						}
					}

					@Override
					public void onError(QueryOrderStatusApi api, int code, @Nullable String errmsg) {

					}
				}).dispatch();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recvLoginSuccess(PayFmLoginEvent e) {
		// After login the account changes, so the bought and ordering flags are cleared and the
		// album is reloaded for that account.
		mbIsCreatingOrder = false;
		mbAlreadyBought = false;
		requestData();
	}

	private void updateHeader() {
		// Requests an image sized to the view's current width and height; before layout these can
		// be zero.
		imgBanner.setCustomizedImageSize(imgBanner.getWidth(), imgBanner.getHeight());
		imgBanner.setImageUrl(mData.img640640, 5, false);

		// title
		tvTitle.setText(mData.programName);

		// price
		tvPrice.setText(mData.price + "元");

		// 支付描述
		mStrPayDesc = String.format(getResources().getString(R.string.payfm_albumdetail_pay_desc), mData.expectResNum);
		tvPayDesc.setText(mStrPayDesc);

		// 评分
		updateStarGroup();

		// Server-side purchase state decides the buttons; the buy report is sent only for
		// logged-in users who still need to buy.
		mbAlreadyBought = !mData.isUserNeedBuy;
		if (mbAlreadyBought) {
			setAlreadyBought();
		} else {
			if (!GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
				new Report.Builder(3172).page(getPageEnumId()).docId(rid).submit();
			}
		}
	}

	private void updateTab() {
		mTabPagerAdapter.setData(mData);
		// With a null subInfo the programme count is left unchanged, so the tab title keeps its
		// previous number (0 on first load).
		if (mData.subInfo != null) {
			mTabPagerAdapter.setProgrammeCount(mData.subInfo.size());
		}
		// setData must come first: the adapter reads mData when it builds each fragment.
		mViewPager.setAdapter(mTabPagerAdapter);
	}

	/**
	 * 设置已购买
	 */
	private void setAlreadyBought() {
		tvBuy.setText(getResources().getString(R.string.payfm_albumdetail_alreadybought));
		tvBuy.setBackgroundColor(0xff999999);
		// Removing the listener makes the grey bought button inert.
		tvBuy.setOnClickListener(null);
		tvPlay.setText(getResources().getString(R.string.payfm_albumdetail_play));
	}

	private void createOrderAsync() {
		// Guests cannot order; after a successful login this screen is launched again with the
		// same cp_number and rid, and the user must tap buy again.
		if (GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
			ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(
					this, new OnLoginStateListener() {
						@Override
						public void onLoginSuccess(Intent data) {
							launchActivity(PayFmAlbumDetailActivity.this, cp_number, rid);
						}

						@Override
						public void onLoginCancel() {

						}
					}, 0, NormalLoginPosition.FM_PRE_PAY);
		} else if (!mbIsCreatingOrder && mData != null) {
			// 创建订单
			CreateOrderDetail orderDetail = new CreateOrderDetail(rid, 1);
			List<CreateOrderDetail> orderList = new ArrayList<>();
			orderList.add(orderDetail);
			new CreateOrderApi(orderList, new OrderResultListener<CreateOrderApi>() {
				@Override
				public void onSuccess(CreateOrderApi api, JSONObject jobj) {
					mOrderRes = api.getOrder();
					if (mOrderRes != null) {
						CashierActivity.IntentBuilder builder = new CashierActivity.IntentBuilder(PayFmAlbumDetailActivity.this);
						builder.programme(mData.programName)
								.price(mOrderRes.totalCost)
								.orderNum(mOrderRes.orderNo)
								.period(mStrPayDesc)
								.order(mOrderRes);
						CashierActivity.launch(builder.build());
					}
					mbIsCreatingOrder = false;
				}

				@Override
				public void onError(CreateOrderApi api, int code, @Nullable String errmsg) {
					mbIsCreatingOrder = false;
				}
			}).dispatch();
			// Set after dispatch; the success and error callbacks clear it again.
			mbIsCreatingOrder = true;
			new Report.Builder(3171).page(getPageEnumId()).docId(rid).submit();
		}
	}

	/**
	 * ratingStar holds the score times ten: the tens give full stars and the units one half star.
	 * For example, 37 gives integer 3 and fraction 7, shows "3.7", fills stars 1 to 3, makes star
	 * 4 half and star 5 empty. Values of 60 and above, and negative values, hide the stars and the
	 * score. With 55, five stars are full and no half star fits.
	 */
	private void updateStarGroup() {
		int integer = mData.ratingStar / 10;
		int fraction = mData.ratingStar % 10;
		if (integer > 5 || integer < 0) {
			mStarGroup.setVisibility(View.GONE);
			tvScore.setVisibility(View.GONE);
			return;
		}
		if (fraction < 0 || fraction > 9) {
			mStarGroup.setVisibility(View.GONE);
			tvScore.setVisibility(View.GONE);
			return;
		} else {
			mStarGroup.setVisibility(View.VISIBLE);
			tvScore.setVisibility(View.VISIBLE);
		}
		tvScore.setText(integer + "." + fraction);
		int index = 1;
		for (; index <= integer; index++) {
			ImageView im = selectStarWithIndex(index);
			if (im != null) {
				im.setImageResource(R.drawable.star_full);
			}
		}
		// Reached with index equal to integer + 1, so at most one half star is drawn, followed by
		// empty stars up to the fifth.
		if (index <= 5) {// 后面还有星星
			if (fraction != 0) {
				ImageView im = selectStarWithIndex(index);
				if (im != null) {
					im.setImageResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.star_half_nt : R.drawable.star_half);
				}
				index++;
			}
			for (; index <= 5; index++) {
				ImageView im = selectStarWithIndex(index);
				if (im != null) {
					im.setImageResource(!NightModeConfig.getInstance().getNightMode() ? R.drawable.star_empty : R.drawable.star_empty_nt);
				}
			}
		}
	}

	/**
	 * Maps 1-based positions to the five star views; any other index gives null, which the callers
	 * skip.
	 */
	private ImageView selectStarWithIndex(int index) {
		switch (index) {
			case 1:
				return mStar1;
			case 2:
				return mStar2;
			case 3:
				return mStar3;
			case 4:
				return mStar4;
			case 5:
				return mStar5;
			default:
				return null;
		}
	}

	/**
	 * Used both for external entry and to relaunch after login.
	 */
	public static void launchActivity(Activity activity, String cp_number, String rid) {
		Intent intent = new Intent(activity, PayFmAlbumDetailActivity.class);
		intent.putExtra(KEY_STRING_CPNUMBER, cp_number);
		intent.putExtra(KEY_STRING_RID, rid);
		activity.startActivity(intent);
	}
}
