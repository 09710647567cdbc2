/*
 * Provides a manual test screen for the Ximalaya player. Each button either sends fixed album,
 * track and document ids to XimaPlayerHelper.click_Nth_Track_In_Album or calls its pause, play or
 * stop. A spinner opens an album detail page through XimaRouterActivity. All buttons share this
 * activity as their click listener, and onClick tells them apart by view id. Every playback call
 * and page launch is tagged with a MediaReportElement built with actionSrc(4).
 */
package com.wellatro.news.extensions.ximalaya;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.util.CustomizedToastUtil;

public class XimalayaTestActivity extends AppCompatActivity implements View.OnClickListener {
	private Button mBtnPlayNext, mBtnPlayPre, mBtnStop;
	private Button mBtnPlayOnly, mBtnPlayOnlyPaid;
	private Button mBtnEntryOnly, mBtnEntryOnlyPaid;
	private Button mBtnPlayAndEnter, mBtnPlayAndEnterPaid;
	private Button mBtnInc, mBtnDec;
	private Spinner mPaidAlbumSelector;
	private float mTempo = 1f;
	private float mTempStep = 0.5f;
	private float TempoMin = 0.5f;
	private float TempoMax = 2.5f;

	/**
	 * Pairs the document id used to open a detail page with the title shown in the spinner.
	 */
	private class AlbumShowInfo {
		String albumId;
		String albumTitle;

		public AlbumShowInfo(String albumId, String albumTitle) {
			this.albumId = albumId;
			this.albumTitle = albumTitle;
		}
	}

	/**
	 * Entry 0 is a prompt, not an album, and the spinner skips it. Spinner positions follow this
	 * array's order.
	 */
	AlbumShowInfo[] items =
			{
					new AlbumShowInfo("123", "选择专辑（前5专辑）"),
					new AlbumShowInfo("A_00DGVxBh", "整张会员测试专辑"),
					new AlbumShowInfo("A_00DGW9cB", "国内无版权"),
					new AlbumShowInfo("A_00DGWXT8", "test_album"),
					new AlbumShowInfo("A_00DGWb3A", "122"),
					new AlbumShowInfo("A_00DGW3Jp", "线上测试3，切勿购买线"),
					new AlbumShowInfo("A_00DGVfXr", "单条+会员111"),
					new AlbumShowInfo("A_00DGVlqD", "单条"),
					new AlbumShowInfo("A_00DGVrtL", "单条购买（有试听）"),
					new AlbumShowInfo("A_00H3dJi9", "跟蔡康永学说话")
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ximalaya_test_activity);


		mBtnInc = findViewById(R.id.increase);
		mBtnDec = findViewById(R.id.decrease);

		mBtnInc.setOnClickListener(this);
		mBtnDec.setOnClickListener(this);

		mBtnPlayNext = findViewById(R.id.playnext);
		mBtnPlayPre = findViewById(R.id.playpre);
		mBtnStop = findViewById(R.id.playstop);

		mBtnPlayNext.setOnClickListener(this);
		mBtnPlayPre.setOnClickListener(this);
		mBtnStop.setOnClickListener(this);
		findViewById(R.id.play_only).setOnClickListener(this);
		findViewById(R.id.enter_only).setOnClickListener(this);

		findViewById(R.id.play_enter).setOnClickListener(this);
		findViewById(R.id.play_only_pay).setOnClickListener(this);
		findViewById(R.id.enter_only_pay).setOnClickListener(this);
		findViewById(R.id.play_enter_pay).setOnClickListener(this);
		findViewById(R.id.play_enter_pay_album).setOnClickListener(this);

		findViewById(R.id.playresume).setOnClickListener(this);
		findViewById(R.id.playpause).setOnClickListener(this);
		findViewById(R.id.playstop).setOnClickListener(this);

		mPaidAlbumSelector = (Spinner) findViewById(R.id.spinner1);
		//建立数据源
		String[] mItems = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			mItems[i] = items[i].albumTitle;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mItems);
		adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		mPaidAlbumSelector.setAdapter(adapter);
		// The spinner starts on the prompt entry.
		mPaidAlbumSelector.setSelection(0);

		mPaidAlbumSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the prompt. This check also ignores the callback Spinner fires for
				// its initial selection, so opening the screen launches nothing.
				if (position == 0)
					return;
				// The toast shows the document id of the page about to be opened.
				CustomizedToastUtil.showPrompt("click docId " + items[position].albumId, true);

				MediaReportElement element = MediaReportElement.newInstance().actionSrc(4);
				XimaRouterActivity.launchToAlbumDetailPage(XimalayaTestActivity.this, items[position].albumId, "album", null, null, element);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// These defaults are replaced in each branch that uses them and are read nowhere else.
		String docId = "";
		long trackId = -1;
		long payAlbumId = -1;

		// One report element is built per click and shared by whichever branch runs.
		MediaReportElement element = MediaReportElement.newInstance().actionSrc(4);
		// Resource ids are distinct, so a click's id matches at most one branch below, and at most
		// one action runs per click.
		if (id == R.id.increase) {
			// The four branches in this chain differ only in album id, document id, and the fifth
			// numeric argument, which is 0 or 13. All of them pass track id 1234.
			payAlbumId = 6255099;
			trackId = 1234l;
			docId = "A_00DGVxBh";
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, trackId, 0, 1, docId, "album", null, element);
		} else if (id == R.id.decrease) {
			payAlbumId = 6255313;
			docId = "A_00DGW9cB";
			trackId = 1234l;
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, trackId, 0, 1, docId, "album", null, element);
		} else if (id == R.id.playnext) {
			payAlbumId = 6922889;
			docId = "A_00DGWb3A";
			trackId = 1234l;
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, trackId, 13, 1, docId, "album", null, element);
		} else if (id == R.id.playpre) {
			payAlbumId = 8139811;
			docId = "A_00DGW3Jp";
			trackId = 1234l;
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, trackId, 13, 1, docId, "album", null, element);
		}

		if (id == R.id.playpause) {
			XimaPlayerHelper.getInstance().pause();
		} else if (id == R.id.playresume) {
			XimaPlayerHelper.getInstance().play();
		} else if (id == R.id.playstop) {
			XimaPlayerHelper.getInstance().stop();
		} else if (id == R.id.play_only) {
			// Unlike every other call here, this passes false for both boolean arguments.
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, false, 12642314, false, 68379494, 1, 1, "A_00DOknDU", "album", null, element);
		}

		if (id == R.id.enter_only) {
			// Makes the same call as play_enter below; only the toast differs.
			CustomizedToastUtil.showPrompt("先播起来，暂停也行", true);
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, 12642314, false, 68379494, 1, 1, "A_00DOknDU", "album", null, element);
		}

		if (id == R.id.play_enter) {
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, 12642314, false, 68379494, 1, 1, "A_00DOknDU", "album", null, element);
		}

		if (id == R.id.enter_only_pay) {
			payAlbumId = 11794605;
			docId = "A_00H3dJi9";
			trackId = 1234l;
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, trackId, 0, 1, docId, "album", null, element);
		}

		if (id == R.id.play_enter_pay) {
			payAlbumId = 5203899;
			trackId = 47427003;
			docId = "A_00DGVlqD";
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, trackId, 13, 1, docId, "album", null, element);
			return;
		}

		if (id == R.id.play_enter_pay_album) {
			payAlbumId = 6921109;
			trackId = 33493572;
			docId = "A_00DGWXT8";
			XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, trackId, 0, 1, docId, "album", null, element);
		}
	}


	/**
	 * Takes the album id from the clicked view's own text, so the view must be a Button; any other
	 * view fails the cast.
	 */
	public void clickPay(View v) {
		String albumIdString = ((Button) v).getText().toString();
		// The label must be a plain decimal number; any other text makes Long.valueOf throw
		// NumberFormatException. Unlike onClick, this call passes no document id (null).
		long payAlbumId = Long.valueOf(albumIdString);

		MediaReportElement element = MediaReportElement.newInstance().actionSrc(4);
		XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(this, true, payAlbumId, true, 1234l, 0, 1, null, "album", null, element);
	}
}
