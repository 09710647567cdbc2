package com.wellatro.news.favorite.perspectives.contextMenuFavorite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellatro.news.favorite.content.ContextMenuFavorite;
import com.wellatro.news.favorite.content.Favorite;

/**
 * Shows one kept passage ("cmf" argument): the selected text, underlined, and the date it was
 * kept. Tapping the text asks the host to open the article at the passage.
 */
public class ContextMenuFavoriteFragment extends Fragment {

    public interface Host {
        void jumpToContextMenuFavorite(Favorite favorite);

        void onBack(View view);
    }

    private ContextMenuFavorite mFavorite;
    private Host mHost;
    private final ActionHandler mActionHandler = new ActionHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Host) {
            mHost = (Host) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFavorite = (ContextMenuFavorite) getArguments().getSerializable("cmf");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        TextView date = new TextView(context);
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        date.setPadding(0, padding, 0, 0);
        content.addView(text);
        content.addView(date);
        if (mFavorite != null) {
            text.setText(mFavorite.getUnderlineTitle());
            date.setText(mFavorite.getDate());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.favoriteClicked(mFavorite);
                }
            });
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return scrollView;
    }

    public void jumpToContextMenuFavorite(Favorite favorite) {
        if (mHost != null) {
            mHost.jumpToContextMenuFavorite(favorite);
        }
    }
}
