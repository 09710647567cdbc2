/*
 * Shows up to six optional text sections, each read from the fragment arguments under its own key:
 * description, presenter, recommended reason, suitable audience, reward and purchase note. Every
 * section pairs a container view with a text view. setInfo reveals both views and sets the text
 * only when its argument is present and non-empty. Sections without a value keep the visibility
 * given by the layout. With no arguments at all, no section is touched.
 */
package com.wellatro.news.ui.payfm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;

public class AlbumDetailDetailFragment extends Fragment {

    private View fragmentView;
    public static final String KEY_BUNDLE_DESC = "key_bundle_desc";
    private View layoutDesc;
    private TextView tvDesc;
    public static final String KEY_BUNDLE_PRESENTER = "key_bundle_presenter";
    private View layoutPresenter;
    private TextView tvPresenter;
    public static final String KEY_BUNDLE_RECOMMENDEDREASON = "key_bundle_recreason";
    private View layoutReason;
    private TextView tvRecommendedReason;
    public static final String KEY_BUNDLE_SUITABLE = "key_bundle_suitable";
    private View layoutSuitable;
    private TextView tvSuitable;
    public static final String KEY_BUNDLE_REWARD = "key_bundle_reward";
    private View layoutReward;
    private TextView tvReward;

    public static final String KEY_BUNDLE_PURCHASE = "key_bundle_purchase";
    private View layoutPurchaseNote;
    private TextView tvPurchaseNote;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_album_detail_detail, container, false);
        layoutDesc = fragmentView.findViewById(R.id.ll_album_detail_detail_desc);
        layoutPurchaseNote = fragmentView.findViewById(R.id.ll_album_detail_detail_purchasenote);
        layoutPresenter = fragmentView.findViewById(R.id.ll_album_detail_detail_presenter);
        layoutReason = fragmentView.findViewById(R.id.ll_album_detail_detail_recommendedreason);
        layoutSuitable = fragmentView.findViewById(R.id.ll_album_detail_detail_suitable);
        layoutReward = fragmentView.findViewById(R.id.ll_album_detail_detail_reward);

        tvDesc = (TextView) fragmentView.findViewById(R.id.txt_album_detail_detail_desc);
        tvPurchaseNote = (TextView) fragmentView.findViewById(R.id.txt_album_detail_detail_purchase);
        tvPresenter = (TextView) fragmentView.findViewById(R.id.txt_album_detail_detail_presenter);
        tvRecommendedReason = (TextView) fragmentView.findViewById(R.id.txt_album_detail_detail_recommendedreason);
        tvSuitable = (TextView) fragmentView.findViewById(R.id.txt_album_detail_detail_suitable);
        tvReward = (TextView) fragmentView.findViewById(R.id.txt_album_detail_detail_reward);

        // All views are looked up before the arguments are read, since setInfo writes into them.
        Bundle bundle = getArguments();
        if (bundle!=null) {
            setInfo(bundle, KEY_BUNDLE_DESC, layoutDesc, tvDesc);
            setInfo(bundle, KEY_BUNDLE_PRESENTER, layoutPresenter, tvPresenter);
            setInfo(bundle, KEY_BUNDLE_RECOMMENDEDREASON, layoutReason, tvRecommendedReason);
            setInfo(bundle, KEY_BUNDLE_SUITABLE, layoutSuitable, tvSuitable);
            setInfo(bundle, KEY_BUNDLE_REWARD, layoutReward, tvReward);
            setInfo(bundle, KEY_BUNDLE_PURCHASE, layoutPurchaseNote, tvPurchaseNote);
        }

        return fragmentView;
    }

    /**
     * containsKey guards the lookup, and the getString default turns a stored null into an empty
     * string. Empty values are skipped, so this method can only reveal a section and never hides
     * one.
     */
    private void setInfo(Bundle bundle, final String bundleKey, View layout, TextView textView) {
        String str;
        if (bundle.containsKey(bundleKey)) {
            str = bundle.getString(bundleKey, "");
            if (!TextUtils.isEmpty(str)) {
                // Both the container and the text view are made visible, so either one may start
                // hidden in the layout.
                layout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(str);
            }
        }
    }
}
