/*
 * Shows a bottom sheet listing the playback tempo labels from XimalayaConstants.TEMPO_SET_String.
 * It marks the row whose TEMPO_SET value equals PlayTempoAction.getTempo(). Tapping a row passes
 * that row's TEMPO_SET value to setTempo and closes the sheet. Both constant arrays are read by
 * the same index, so TEMPO_SET needs an entry for every label. The action comes only through
 * newInstance, the list is built in onViewCreated, and the inner adapter and holder classes read
 * the fragment's fields directly.
 */
package com.wellatro.news.extensions.ximalaya;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

public class XimalayaTempoSelectFragment extends BaseBottomSheetDialogFragment {
	/**
	 * Row labels; their count sets the number of rows in the list.
	 */
	private String[] mAllTempoes;
	private PlayTempoAction mTempoAction;

	public XimalayaTempoSelectFragment() {
		super();
		mAllTempoes = XimalayaConstants.TEMPO_SET_String;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_ximalaya_tempo_bottom_dlg, container, false);
	}

	public interface PlayTempoAction {
		public void setTempo(int tempo);

		public int getTempo();
	}

	/**
	 * onBind calls the action without a null check. This fragment is meant to be built here with a
	 * non-null action; a sheet the system makes again (a rotation) has none and closes.
	 */
	public static XimalayaTempoSelectFragment newInstance(PlayTempoAction tempoAction) {
		XimalayaTempoSelectFragment f = new XimalayaTempoSelectFragment();
		f.mTempoAction = tempoAction;
		return f;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without an action the rows could be neither marked nor applied, so the sheet closes at
		// once. The state-loss variant avoids the exception dismiss() throws once state has been
		// saved.
		if (mTempoAction == null) {
			dismissAllowingStateLoss();
			return;
		}
		RecyclerView mTempoSetRecyclerView = view.findViewById(R.id.tempoGroup);
		mTempoSetRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mTempoSetRecyclerView.setAdapter(new TempoListAdapter());
		mTempoSetRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
		// Finish only closes the sheet; a tempo is applied solely by tapping a row.
		view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private class TempoListAdapter extends RecyclerView.Adapter<TempoViewHolder> {
		public TempoListAdapter() {

		}

		@NonNull
		@Override
		public TempoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ximalaya_tempo_item, parent, false);
			TempoViewHolder vh = new TempoViewHolder(itemView);
			return vh;
		}

		@Override
		public void onBindViewHolder(@NonNull TempoViewHolder holder, int position) {
			holder.onBind(position);
		}

		@Override
		public int getItemCount() {
			return mAllTempoes.length;
		}
	}

	private class TempoViewHolder extends BaseHolder {
		private final YdTextView mTempoTextView;
		private final ImageView mSelected;
		private final View mDivider;
		private final View mAll;

		public TempoViewHolder(View itemView) {
			super(itemView);
			mTempoTextView = itemView.findViewById(R.id.tempo);
			mSelected = itemView.findViewById(R.id.tempo_selected);
			mDivider = itemView.findViewById(R.id.tempo_divider);
			mAll = itemView;
		}

		public void onBind(int position) {
			mTempoTextView.setText(mAllTempoes[position]);
			// Selection compares the row's TEMPO_SET value, not its label, with the action's
			// current tempo on every bind, so it reflects a tempo set anywhere else.
			boolean isSelected = XimalayaConstants.TEMPO_SET[position] == mTempoAction.getTempo();
			final boolean isNight = NightModeConfig.getInstance().getNightMode();
			// Selected rows turn red; other rows take the day or night title color.
			mTempoTextView.setTextColor(isSelected ? getResources().getColor(R.color.red_ed2626) : (isNight ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text)));
			mSelected.setVisibility(XimalayaConstants.TEMPO_SET[position] == mTempoAction.getTempo() ? View.VISIBLE : View.INVISIBLE);
			// The last row hides its own divider, so no line is drawn under the final entry.
			mDivider.setVisibility(position == mAllTempoes.length - 1 ? View.GONE : View.VISIBLE);
			mAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is the one this bind was given. The listener is replaced on
					// each bind, so a recycled view always sends its current row's value.
					mTempoAction.setTempo(XimalayaConstants.TEMPO_SET[position]);
					dismiss();
				}
			});
		}
	}

}
