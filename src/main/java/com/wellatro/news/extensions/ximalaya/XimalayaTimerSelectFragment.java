/*
 * Shows a bottom-sheet list of playback timer options built from
 * XimalayaConstants.generateTimerCmds(). It marks the option whose getCmd() string matches the
 * TimerAction's current command, and passes a tapped option back through TimerAction.setTimerCmd
 * before closing. newInstance must supply the TimerAction, because every bind and every click
 * reads it. From onViewCreated until onDismiss the fragment listens to XimaPlayerHelper player
 * events, and each progress tick redraws the selected row so its remaining-time text follows the
 * helper's active timerCmd.
 */
package com.wellatro.news.extensions.ximalaya;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.extensions.ximalaya.timer.Cmd;
import com.wellatro.news.extensions.ximalaya.timer.CustomizedTimerCmd;
import com.wellatro.news.extensions.ximalaya.timer.NoTimerCmd;
import com.wellatro.news.extensions.ximalaya.timer.TimerCmd;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

public class XimalayaTimerSelectFragment extends BaseBottomSheetDialogFragment implements IXmPlayerStatusListener {
    private TimerAction mTimerAction;
    /**
     * Built once per fragment instance. The adapter's count and both selection checks index into
     * this array by row position, so rows appear in the generated order.
     */
    private Cmd[] mAllTimerSelect = XimalayaConstants.generateTimerCmds();
    private TimerOptionAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ximalaya_tempo_bottom_dlg, container, false);
    }

    public static XimalayaTimerSelectFragment newInstance(TimerAction timerAction){
        XimalayaTimerSelectFragment f = new XimalayaTimerSelectFragment();
        // Stored in a plain field rather than in the arguments Bundle, so it has to be set here
        // before the list binds.
        f.mTimerAction = timerAction;
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView mTempoSetRecyclerView = view.findViewById(R.id.tempoGroup);
        mTempoSetRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new TimerOptionAdapter();
        mTempoSetRecyclerView.setAdapter(mAdapter);
        mTempoSetRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Registered here and removed in onDismiss, so player callbacks reach the fragment only
        // while the sheet is shown. mAdapter is already assigned by this point, which
        // onPlayProgress relies on.
        XimaPlayerHelper.getInstance().addPlayerStatusListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregistering before clearing mTimerAction stops later player callbacks from rebinding
        // rows, since each bind reads mTimerAction.
        XimaPlayerHelper.getInstance().removePlayerStatusListener(this);
        mTimerAction = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {
        // On pause with the helper's timer set to NoTimerCmd, every row is rebound so the
        // highlight and the time-left text match the current state.
        if (XimaPlayerHelper.getInstance().timerCmd instanceof NoTimerCmd) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onSoundPlayComplete() {

    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int i) {

    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        // Each progress tick redraws only the selected row; updateTimerLeft decides when nothing
        // is redrawn.
        mAdapter.updateTimerLeft();
    }

    @Override
    public boolean onError(XmPlayerException e) {
        return false;
    }

    private class TimerOptionAdapter extends RecyclerView.Adapter<TempoViewHolder> {

        /**
         * Position of the last row bound as selected. It starts at 0 and keeps its old value until
         * another matching row is bound.
         */
        int currentSelected = 0;
        @NonNull
        @Override
        public TempoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ximalaya_timer_item, parent, false);
            TempoViewHolder vh = new TempoViewHolder(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull TempoViewHolder holder, int position) {
            // Matching compares command strings case-insensitively, not object identity. A
            // TimerCmd created with 1800 seconds matches any row whose getCmd() is "fix_1800".
            boolean isSelected = mAllTimerSelect[position].getCmd().equalsIgnoreCase(mTimerAction.getTimerCmd().getCmd());
            if (isSelected) {
                currentSelected = position;
            }
            holder.onBind(position);
        }

        @Override
        public int getItemCount() {
            return mAllTimerSelect.length;
        }

        public void updateTimerLeft() {
            // Index 0 is skipped, which also covers the state before any selected row has been
            // bound.
            if (currentSelected == 0) {
                return;
            }
            notifyItemChanged(currentSelected);
        }
    }

    private class TempoViewHolder extends BaseHolder {

        private final View mAll;
        private final YdTextView mTempoTextView;
        private final ImageView mSelected;
        private final View mDivider;
        private final YdTextView mTimeLeft;

        public TempoViewHolder(View itemView) {
            super(itemView);
            mTempoTextView = itemView.findViewById(R.id.tempo);
            mSelected = itemView.findViewById(R.id.tempo_selected);
            mDivider = itemView.findViewById(R.id.tempo_divider);
            mTimeLeft = itemView.findViewById(R.id.time_left);
            mAll = itemView;
        }


        public void onBind(final int position) {
            mTempoTextView.setText(mAllTimerSelect[position].getDisplayInfo());
            // The highlight follows mTimerAction, while the label text below comes from
            // XimaPlayerHelper's timerCmd.
            boolean isSelected = mAllTimerSelect[position].getCmd().equalsIgnoreCase(mTimerAction.getTimerCmd().getCmd());
            boolean isNight = NightModeConfig.getInstance().getNightMode();
            mTimeLeft.setVisibility(isSelected? View.VISIBLE : View.INVISIBLE);
            if (isSelected) {
                String txt = XimaPlayerHelper.getInstance().timerCmd.getLeftInfo();
                // A null or empty left info hides the label instead of showing blank red text.
                // NoTimerCmd always returns null, and CustomizedTimerCmd returns null before its
                // seconds are set.
                if (!TextUtils.isEmpty(txt)) {
                    // Only time-based commands get the "倒计时" prefix; TrackCountCmd text is shown
                    // as returned.
                    if (XimaPlayerHelper.getInstance().timerCmd instanceof TimerCmd || XimaPlayerHelper.getInstance().timerCmd instanceof CustomizedTimerCmd) {
                        txt = "倒计时" + txt;
                    }
                    mTimeLeft.setText(txt);
                    mTimeLeft.setTextColor(mTimeLeft.getResources().getColor(R.color.red_ed2626));
                }else{
                    mTimeLeft.setVisibility(View.INVISIBLE);
                }
            }
            mTempoTextView.setTextColor(isNight ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text));
            mSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            mDivider.setVisibility(position == mAllTimerSelect.length - 1? View.GONE : View.VISIBLE);
            mAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes back the array element itself and then closes the sheet, which runs
                    // onDismiss and clears mTimerAction.
                    mTimerAction.setTimerCmd(mAllTimerSelect[position]);
                    dismiss();
                }
            });
        }
    }


    /**
     * Implemented by the caller. getTimerCmd is read on every row bind to decide the highlight,
     * and setTimerCmd receives the tapped option.
     */
    public interface TimerAction{
        void setTimerCmd(Cmd cmd);
        Cmd getTimerCmd();
    }
}
