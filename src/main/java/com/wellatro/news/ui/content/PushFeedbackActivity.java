/*
 * Lets the user pick from nine toggled options that say why a pushed document is unwanted, then
 * submit them. onCreate reads the card and document details from the launching intent and binds
 * each option row, whose clicks return through onClick; the shared marked array records which rows
 * are on. The ninth option is free text: turning it on reveals an input box and raises the
 * keyboard. Any other view routed to onClick submits through onSend, which sends the chosen
 * reasons, and deletedoc then shows a toast, files reports and closes the screen.
 */
package com.wellatro.news.ui.content;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.doc.DeleteDocApi;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.api.misc.SendFeedbackApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.ActivityResizeUtil;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PushFeedbackActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
	
	// user feedback edittext
	EditText edtFeedback;
	
	ScrollView mScrollView;
	
	Card	mCard;
	String mDocId;
	String mChannelId;
	private String mLogMeta;
	private String mImpId;
	int mDisplayType;

	/**
	 * Becomes false in onCreate when the intent carries a non-empty docid.
	 */
	boolean mbNormalFeedback = true;
	
	int mSourceType;
	
	final static int OPTION_COUNT = 9;
	
	/**
	 * mButtonIds, mItemIds and reasonId are read by the same index, so row i, its check image and
	 * its reason text belong together. The three must stay in the same order and hold OPTION_COUNT
	 * entries each.
	 */
	int mButtonIds [] = { 
			com.wellatro.news.R.id.option1, com.wellatro.news.R.id.option2, com.wellatro.news.R.id.option3,
			com.wellatro.news.R.id.option4, com.wellatro.news.R.id.option5, com.wellatro.news.R.id.option6, 
			com.wellatro.news.R.id.option7, com.wellatro.news.R.id.option8, com.wellatro.news.R.id.option9, 
			};
	ImageView mButtons [] = new ImageView[OPTION_COUNT];
	
	int mItemIds [] = { 
			com.wellatro.news.R.id.item1, com.wellatro.news.R.id.item2, com.wellatro.news.R.id.item3,
			com.wellatro.news.R.id.item4, com.wellatro.news.R.id.item5, com.wellatro.news.R.id.item6, 
			com.wellatro.news.R.id.item7, com.wellatro.news.R.id.item8, com.wellatro.news.R.id.item9, 
			};
	
	int[] reasonId = {
			com.wellatro.news.R.string.push_feedback_option1,
			com.wellatro.news.R.string.push_feedback_option2,
			com.wellatro.news.R.string.push_feedback_option3,
			com.wellatro.news.R.string.push_feedback_option4,
			com.wellatro.news.R.string.push_feedback_option5,
			com.wellatro.news.R.string.push_feedback_option6,
			com.wellatro.news.R.string.push_feedback_option7,
			com.wellatro.news.R.string.push_feedback_option8,
			com.wellatro.news.R.string.push_feedback_option9,
	};
	View mItems [] = new View[OPTION_COUNT];
	/**
	 * Holds only the first OPTION_COUNT - 1 reason strings, so reasonsList.get(i) matches
	 * marked[i] for i from 0 to 7. The last option has no entry here and is handled as free text.
	 */
	public List<String> reasonsList = new ArrayList<String>();
	public boolean[] marked = new boolean[OPTION_COUNT];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.wellatro.news.R.layout.activity_push_feedback);
		
		String title = getString(com.wellatro.news.R.string.push_feedback_title);
		this.setToolbarTitleText(title);
		
		Intent intent = getIntent();
		// The card extra is required: its log_meta and impId are read right away, and deletedoc
		// later uses its id.
		mCard = (Card) intent.getExtras().getSerializable("card");
		mDocId = intent.getStringExtra("docid");
		mChannelId = intent.getStringExtra("channelid");
		mSourceType = getIntent().getIntExtra("source_type", 0);
		mDisplayType = getIntent().getIntExtra("displayType", 0);
		mLogMeta = mCard.log_meta;
		mImpId = mCard.impId;
		if (!TextUtils.isEmpty(mDocId)){
			mbNormalFeedback = false;
		}
		
		edtFeedback = (EditText)findViewById(com.wellatro.news.R.id.feedback);
		mScrollView = (ScrollView)findViewById(com.wellatro.news.R.id.scrollview);
		
		for (int i = 0; i < OPTION_COUNT; i++) {
			mButtons[i] = (ImageView)findViewById(mButtonIds[i]);
			mItems[i] = findViewById(mItemIds[i]);
			// Skips the last option's string because that reason is built from the typed text in
			// onSend.
			if (i != OPTION_COUNT - 1){
				reasonsList.add(getString(reasonId[i]));
			}
			marked[i] = false;
			mItems[i].setOnClickListener(this);
		}

		ActivityResizeUtil.assistActivity(this);
	}
	@Override
	public int getPageEnumId() {
		return 30;
	}

	// 唤醒或隐藏键盘
	private void toggleKeyboard() {
	    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(
	            Context.INPUT_METHOD_SERVICE);
	    // toggleSoftInput flips the keyboard's current state, so this shows the keyboard only if
	    // it is hidden when called.
	    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onBack(View v) {
		onBackPressed();
	}

	/**
	 * Leaving without sending reports finished as 0 to both report channels before closing. The
	 * slide-out transition is set after super.onBackPressed so it applies to this exit.
	 */
	@Override
	public void onBackPressed() {
		ContentValues cv = new ContentValues();
		cv.put("finished", "0");
		YdReportHelper.reportSimpleActionWithContentValues(3065, cv);
		ReportProxy.logEventWithParam(this, "docFeedback", "finished", "0");
		super.onBackPressed();
		overridePendingTransition(0, com.wellatro.news.R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		// Each item case inverts its flag and redraws its check image; only item9 also changes the
		// layout.
		switch (v.getId()) {
		case com.wellatro.news.R.id.item1:
			marked[0] = marked[0] ? false : true;
			updateButtons(0, marked[0]);
			break;
		case com.wellatro.news.R.id.item2:
			marked[1] = marked[1] ? false : true;
			updateButtons(1, marked[1]);
			break;
		case com.wellatro.news.R.id.item3:
			marked[2] = marked[2] ? false : true;
			updateButtons(2, marked[2]);
			break;
		case com.wellatro.news.R.id.item4:
			marked[3] = marked[3] ? false : true;
			updateButtons(3, marked[3]);
			break;
		case com.wellatro.news.R.id.item5:
			marked[4] = marked[4] ? false : true;
			updateButtons(4, marked[4]);
			break;
		case com.wellatro.news.R.id.item6:
			marked[5] = marked[5] ? false : true;
			updateButtons(5, marked[5]);
			break;
		case com.wellatro.news.R.id.item7:
			marked[6] = marked[6] ? false : true;
			updateButtons(6, marked[6]);
			break;
		case com.wellatro.news.R.id.item8:
			marked[7] = marked[7] ? false : true;
			updateButtons(7, marked[7]);
			break;
		case com.wellatro.news.R.id.item9:
			marked[8] = marked[8] ? false : true;
			updateButtons(8, marked[8]);
			// When turned on, the box is shown and focused. The keyboard is toggled 100 ms later
			// and the scroll view jumps to the bottom 150 ms after that, so the box ends up in
			// view above the keyboard.
			if (marked[8]) {
				edtFeedback.setVisibility(View.VISIBLE);				
				edtFeedback.requestFocus();
				edtFeedback.postDelayed(new Runnable() {
					@Override
					public void run() {
						PushFeedbackActivity.this.toggleKeyboard();
						mScrollView.postDelayed(new Runnable(){
							@Override
							public void run() {
								mScrollView.fullScroll(ScrollView.FOCUS_DOWN);								
							}							
						}, 150);
					}
				}, 100);
			} else {
				// When turned off, the view scrolls back to the top, the box is hidden and the
				// keyboard is closed if the input method is active.
				mScrollView.scrollTo(0, 0);
				edtFeedback.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()){
					imm.hideSoftInputFromWindow(edtFeedback.getApplicationWindowToken(), 0);
				}
			}
			break;
		default:
			// Any id outside the nine items is treated as the submit action.
			onSend(v);
			break;
		}
	}

	private void updateButtons(int pos, boolean isChecked) {
		if (isChecked) {
			mButtons[pos].setImageDrawable(ImageUtil.getIconSelectDrawable());
		} else {
			mButtons[pos].setImageResource(com.wellatro.news.R.drawable.check);
		}
	}
	
	/**
	 * Stops with a network prompt when offline, before anything is sent. Reasons are collected in
	 * option order: with options 2 and 5 marked, finalReasons holds reasonsList[1] then
	 * reasonsList[4].
	 */
	public void onSend(View v) {
		
		if (!NetworkUtil.isNetworkAvailable()) {
			CustomizedToastUtil.showNetworkPrompt();
			return;
		}

		List<String> finalReasons = new ArrayList<String>();
		
		for (int i = 0; i < OPTION_COUNT - 1; i++) {
			if (marked[i]) {
				finalReasons.add(reasonsList.get(i));
			}
		}
		
		// The free-text reason gets a fixed label prefix and is also sent on its own through
		// SendFeedbackApi, with the active account's username, or null when no account is active.
		if (marked[OPTION_COUNT - 1]) {
			String feedback = "其他：" + edtFeedback.getText().toString();
			finalReasons.add(feedback);
			
			
			HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
			String user = null;

			if (null != acc) {
				user = acc.username;
			}
			SendFeedbackApi api = new SendFeedbackApi(null);
			api.setFeedbackParams(feedback, user);
			api.setDocInfo(mDocId, mChannelId);
			api.dispatch();
		}


		// With at least one reason, the list goes out as a JSON array string through the
		// dislike-reasons call and the delete request is skipped. With none, deletedoc is asked to
		// send the delete request with an empty reason string.
		if (!finalReasons.isEmpty()) {
			JSONArray temp = new JSONArray();
			for (String item : finalReasons) {
				temp.put(item);
			}
			handleFeedback(mDocId, mChannelId, mLogMeta, temp.toString(), mImpId);

			setOptionResult(false, temp.toString());
		}
		else{
			setOptionResult(true, "");
		}
	}

	/**
	 * Passes impid before reasons, in the order APIExecutor.Send_Dislike_Reasons takes them.
	 */
	private static void handleFeedback(String docId, String channelId, String logMeta, String reasons, String impid) {
		APIExecutor.Send_Dislike_Reasons(docId, channelId, logMeta, impid, reasons);
	}


	/**
	 * Always passes option 1 to deletedoc, then finishes the activity whatever was sent.
	 */
	private void setOptionResult(boolean needSendApi, String reasons) {
		// 设置结果并关闭
		deletedoc(1, needSendApi, reasons);
		finish();
	}
	

	/**
	 * The toast appears before any request. Report 3175 and the push-feedback report are filed on
	 * every call, even with an empty reason string; the push report uses the card's id rather than
	 * mDocId.
	 */
	public void deletedoc(int option, boolean needSendApi, String reasons) {
		CustomizedToastUtil.showPrompt(getString(com.wellatro.news.R.string.feedback_toast), true);

		if(needSendApi) {
			DeleteDocApi api = new DeleteDocApi(null);
			api.setParams(mDocId, mChannelId, mSourceType, option, true, mLogMeta, mImpId);
			addTaskToList(api);
			api.dispatch();
		}

		// 统计
		ContentValues cv = new ContentValues();
		cv.put("dislike_reason", reasons);
		new Report.Builder(3175).
				page(getPageEnumId()).docId(mDocId).extraParams(cv).submit();

		ReadDocReportApi api = new ReadDocReportApi(null);
		api.reportPushFeedBackSubmit(mCard.id,"deletePushDoc",reasons);
		api.dispatch();
		
		ReportProxy.reportDeleteDoc(this, "newsContentView");
	}
}
