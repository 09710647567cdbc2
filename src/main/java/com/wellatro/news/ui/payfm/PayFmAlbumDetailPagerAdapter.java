/*
 * Builds the three tab pages of the album detail screen from one AlbumDetailData object. The
 * detail page gets the album's text fields as arguments, the programme page gets the episode list
 * plus cp number and rid, and the comments page gets the global id. setData must be called before
 * the pager asks for items, because getItem reads mData without a null check. setProgrammeCount
 * only affects the programme tab title.
 */
package com.wellatro.news.ui.payfm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellatro.news.R;
import com.wellatro.news.data.payfm.AlbumDetailData;

public class PayFmAlbumDetailPagerAdapter extends FragmentPagerAdapter {

	// 专辑详情
	private final static int PAGE_INDEX_DETAIL = 0;
	// 节目列表x集
	private final static int PAGE_INDEX_PROGRAMME = 1;
	// 讨论x
	private final static int PAGE_INDEX_COMMENTS = 2;

	/**
	 * Fixed at construction; positions at or above 3 fall through to the default cases.
	 */
	private final int TAB_COUNT;
	private final Activity mContext;
	private int mProgrammeCount;
	private AlbumDetailData mData;

	public PayFmAlbumDetailPagerAdapter(FragmentActivity context, int tabCount) {
		super(context.getSupportFragmentManager());
		mContext = context;
		TAB_COUNT = tabCount;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
		// that position, so every call builds a new fragment from the current mData.
		switch (position) {
			case PAGE_INDEX_DETAIL:
				AlbumDetailDetailFragment dFragment = new AlbumDetailDetailFragment();
				Bundle dbundle = new Bundle();
				dbundle.putString("key_bundle_desc", mData.programDetails);
				dbundle.putString("key_bundle_presenter", mData.presenter);
				dbundle.putString("key_bundle_recreason", mData.recommendedReason);
				dbundle.putString("key_bundle_suitable", mData.suitable);
				dbundle.putString("key_bundle_reward", mData.reward);
				dbundle.putString("key_bundle_purchase", mData.purchaseNotes);
				dFragment.setArguments(dbundle);
				return dFragment;
			case PAGE_INDEX_PROGRAMME:
				AlbumDetailProgrammeFragment pFragment = new AlbumDetailProgrammeFragment();
				pFragment.addDataList(mData.subInfo);
				Bundle pbundle = new Bundle();
				pbundle.putString("key_bundle_cpnumber", mData.cpNumber);
				pbundle.putString("key_bundle_rid", mData.rid);
				pFragment.setArguments(pbundle);
				return pFragment;
			case PAGE_INDEX_COMMENTS:
				AlbumDetailCommentFragment commentFragment = new AlbumDetailCommentFragment();
				Bundle bundle = new Bundle();
				bundle.putString("key_bundle_globalid", mData.globalId);
				commentFragment.setArguments(bundle);
				return commentFragment;
			default:
				// Any position outside 0 to 2 gets the same programme-list page as position 1.
				AlbumDetailProgrammeFragment defaultFragment = new AlbumDetailProgrammeFragment();
				defaultFragment.addDataList(mData.subInfo);
				Bundle defaultbundle = new Bundle();
				defaultbundle.putString("key_bundle_cpnumber", mData.cpNumber);
				defaultbundle.putString("key_bundle_rid", mData.rid);
				defaultFragment.setArguments(defaultbundle);
				return defaultFragment;
		}
	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}

	public void setProgrammeCount(int count) {
		mProgrammeCount = count;
	}

	public void setData(AlbumDetailData data) {
		mData = data;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case PAGE_INDEX_DETAIL:
				return mContext.getResources().getString(R.string.payfm_albumdetail_tab_detail);
			case PAGE_INDEX_PROGRAMME:
				// The programme title includes the episode count, which stays 0 until
				// setProgrammeCount is called.
				return String.format(mContext.getResources().getString(R.string.payfm_albumdetail_tab_programme), mProgrammeCount);
			case PAGE_INDEX_COMMENTS:
				return mContext.getResources().getString(R.string.payfm_albumdetail_tab_comment);
			default:
				// Unknown positions reuse the detail title.
				return mContext.getResources().getString(R.string.payfm_albumdetail_tab_detail);
		}
	}
}
