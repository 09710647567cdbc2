/*
 * Hosts the comic classify screen: it sets up a toolbar with a title and back navigation, puts
 * ComicClassifyFragment into the container, and records page-stay and card-click reports under the
 * same page id. A filter toggle in the toolbar flips the static ComicClassifyFilterHolder.expand
 * flag, relabels itself, and posts a ComicAlbumFilterEvent on the default EventBus. Because the
 * flag is static, its state outlives this activity instance and is shared with
 * ComicClassifyFilterHolder. The label is therefore re-read from the flag at creation and whenever
 * setFilterCheckedTextViewVisibility is called.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.filter.view.FilterCheckedTextView;
import com.wellatro.news.R;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterEvent;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ui.ComicClassifyFilterHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;

import org.greenrobot.eventbus.EventBus;

public class ComicClassifyActivity extends BaseRefreshPageActivity {

    private Toolbar mToolbar;
    private TextView mTitleView;
    /**
     * Its label always mirrors ComicClassifyFilterHolder.expand: close text when expanded, open
     * text otherwise.
     */
    private FilterCheckedTextView filterCheckedTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.comic_classify_activity);
        initView();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.comic_classify_activity_container, ComicClassifyFragment.newInstance())
                .commit();

        ComicUtils.umengReport(this, "ComicClassify");
        // Fills the inherited stayElement using the same page id that onResume pushes onto the
        // card-click page stack.
        stayElement = StayReportElement.newBuilder(28).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushed on every resume, not once, so returning to this screen from another page
        // registers it again.
        CardClickReporter.getInstance().pushSingleTaskPageStack(28);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleView = (TextView) findViewById(R.id.title_view);
        setSupportActionBar(mToolbar);
        // The visible title comes from mTitleView, so the action bar's own title is hidden to
        // avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(v);
            }
        });
        mTitleView.setText(getString(R.string.comic_classify));
        filterCheckedTextView = (FilterCheckedTextView) findViewById(R.id.filter_controller);
        filterCheckedTextView.setSelected(true);
        filterCheckedTextView.setText(R.string.xima_filter_open);
        filterCheckedTextView.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         // Flips the shared static flag first, so the label
                                                         // and any event subscriber that reads the flag see
                                                         // the new value.
                                                         ComicClassifyFilterHolder.expand = !ComicClassifyFilterHolder.expand;
                                                         filterCheckedTextView.setText(ComicClassifyFilterHolder.expand ? R.string.xima_filter_close : R.string.xima_filter_open);

                                                         // The event has no fields; it only signals that the
                                                         // flag changed.
                                                         ComicAlbumFilterEvent event = new ComicAlbumFilterEvent();
                                                         EventBus.getDefault().post(event);
                                                     }
                                                 }

        );
        // The label starts as the open text; this corrects it when an earlier toggle already left
        // the flag expanded.
        if (ComicClassifyFilterHolder.expand) {
            filterCheckedTextView.setText(R.string.xima_filter_close);
        }
    }

    /**
     * Visibility is only set when it differs, but the label is always re-synced, because the flag
     * may have changed while the toggle was hidden.
     */
    public void setFilterCheckedTextViewVisibility(int visibility) {
        if (this.filterCheckedTextView.getVisibility() != visibility) {
            this.filterCheckedTextView.setVisibility(visibility);
        }
        filterCheckedTextView.setText(ComicClassifyFilterHolder.expand ? R.string.xima_filter_close : R.string.xima_filter_open);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_comic_classify_layout;
    }

    @Override
    protected void onBack(View view) {
        // Both the toolbar navigation icon and the base class's back hook end in the standard back
        // handling.
        onBackPressed();
    }

    @Override
    protected boolean allowSwipeBack() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }
}
