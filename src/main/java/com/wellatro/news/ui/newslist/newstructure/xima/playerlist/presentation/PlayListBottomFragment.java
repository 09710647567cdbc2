/*
 * Shows an album's play list in a bottom sheet. Callers build arguments with ArgumentBuilder and
 * pass them to newInstance; onCreateView inflates the sheet and wires the close button to dismiss.
 * onViewCreated reads the same arguments back and embeds a XimaFragment in refresh_view_container.
 * The keys written by ArgumentBuilder must match those read in onViewCreated, which is why both
 * sides use the shared constants and the same media_report_element literal.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;

public class PlayListBottomFragment extends BaseBottomSheetDialogFragment {

    private static final String ALBUMID = "albumID";
    private static final String ALBUMISPaid = "albumIsPad";
    private static final String ALBUM_DOCID = "albumDocId";
    private Bundle bundle;
    private View close;

    public PlayListBottomFragment() {
    }

    /**
     * A null builder leaves the fragment with no arguments at all.
     */
    public static PlayListBottomFragment newInstance(ArgumentBuilder argumentBuilder) {
        PlayListBottomFragment fragment = new PlayListBottomFragment();
        if (argumentBuilder != null) {
            fragment.setArguments(argumentBuilder.build());
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are kept in a field because onViewCreated, which runs after this returns
        // the view, reads them to configure the child fragment.
        bundle = getArguments();
        View view = inflater.inflate(R.layout.layout_ximalaya_playlist_bottom, container, false);
        close = view.findViewById(R.id.xima_playlist_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the embedded XimaFragment to this sheet's lifecycle.
        // replace rather than add keeps a single list fragment in the container if the view is
        // created again.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Each argument is copied across key by key. A missing boolean reads as false, and missing
        // strings or a missing report element read as null.
        XimaFragment ximaFragment = XimaFragment.newInstance(new XimaFragment.ArgumentBuilder().
                albumId(bundle.getString(ALBUMID)).setPaidOrNot(bundle.getBoolean(ALBUMISPaid)).
                setAlbumDocId(bundle.getString(ALBUM_DOCID)).
                setMediaReportElement((MediaReportElement) bundle.getSerializable("media_report_element")));

        ft.replace(R.id.refresh_view_container, ximaFragment);
        ft.commit();
    }

    public static class ArgumentBuilder {
        private final Bundle bundle = new Bundle();

        public ArgumentBuilder albumId(String id) {
            bundle.putString(ALBUMID, id);
            return this;
        }

        public ArgumentBuilder setPaidOrNot(boolean isPaid) {
            bundle.putBoolean(ALBUMISPaid, isPaid);
            return this;
        }

        public ArgumentBuilder setAlbumDocId(String docId) {
            bundle.putString(ALBUM_DOCID, docId);
            return this;
        }

        public ArgumentBuilder setMediaReportElement(MediaReportElement mediaReportElement) {
            bundle.putSerializable("media_report_element", mediaReportElement);
            return this;
        }

        /**
         * Package-private; newInstance uses it to turn the collected values into the fragment's
         * arguments.
         */
        Bundle build() {
            return bundle;
        }
    }
}
