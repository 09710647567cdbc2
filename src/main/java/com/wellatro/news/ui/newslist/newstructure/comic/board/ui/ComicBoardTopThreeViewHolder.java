/*
 * Renders the first three albums of a ComicComplexListAlbum's contentList in three fixed slots.
 * Each slot has a cover, a top icon, a title, an author, a heat icon and a popularity count.
 * Binding fills each slot from the album at its index, or hides the slot's views when that album
 * is absent. Each slot also has a separate click area; a tap reports the click for that index and
 * then asks ComicHomeGroupActionHelper to launch the detail for the card at that index.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicBaseHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicHomeGroupActionHelper;
import com.wellatro.report.Report;

import java.util.List;

public class ComicBoardTopThreeViewHolder
        extends ComicBaseHolder<ComicComplexListAlbum, ComicHomeGroupActionHelper>
        implements View.OnClickListener{

    /**
     * Views of the first slot, which shows contentList index 0; the second and third slots below
     * mirror it for indexes 1 and 2.
     */
    private YdNetworkImageView image1;
    private ImageView topIcon1, heatIcon1;
    private TextView title1, author1;
    private TextView heat1;

    private YdNetworkImageView image2;
    private ImageView topIcon2, heatIcon2;
    private TextView title2, author2;
    private TextView heat2;

    private YdNetworkImageView image3;
    private ImageView topIcon3, heatIcon3;
    private TextView title3, author3;
    private TextView heat3;

    public ComicBoardTopThreeViewHolder(ViewGroup parent){
        // The group action helper is created from the parent's context. init() follows super(...)
        // so the lookups run against the layout given to the super constructor.
        super(parent, R.layout.comic_board_top_three, ComicHomeGroupActionHelper.createFrom(parent.getContext()));
        init();
    }

    /**
     * Each slot's views are looked up and its click area is registered.
     */
    private void init(){
        initFirst();
        initSecond();
        initThird();
    }

    @Override
    public void onBindViewHolder(ComicComplexListAlbum comicAlbumComplexListCard,
                                 @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(comicAlbumComplexListCard, relatedData);
        List<ComicAlbum> albums = comicAlbumComplexListCard.contentList;
        // A null contentList hides all three slots. Every slot is rebound on every call, so a
        // recycled holder shows nothing stale.
        if (albums == null){
            bindFirst(null);
            bindSecond(null);
            bindThird(null);
            return;
        }

        // Slots are filled by list size. With two albums, slots one and two are bound and slot
        // three is hidden; albums beyond index 2 are not shown.
        if (albums.size() > 0){
            ComicAlbum comicAlbum1 = comicAlbumComplexListCard.contentList.get(0);
            bindFirst(comicAlbum1);
        } else {
            bindFirst(null);
        }
        if (albums.size() > 1){
            ComicAlbum comicAlbum2 = comicAlbumComplexListCard.contentList.get(1);
            bindSecond(comicAlbum2);
        } else {
            bindSecond(null);
        }
        if (albums.size() > 2){
            ComicAlbum comicAlbum3 = comicAlbumComplexListCard.contentList.get(2);
            bindThird(comicAlbum3);
        } else {
            bindThird(null);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id maps to slot index 0, 1 or 2, and both the report and the detail
        // launch use that same index. Any other id is ignored.
        switch (v.getId()){
            case R.id.comic_board_top_click_1:
                reportClickDoc(0);
                actionHelper.launchDetailAt(card, 0);
                break;
            case R.id.comic_board_top_click_2:
                reportClickDoc(1);
                actionHelper.launchDetailAt(card, 1);
                break;
            case R.id.comic_board_top_click_3:
                reportClickDoc(2);
                actionHelper.launchDetailAt(card, 2);
                break;
            default:
                break;
        }
    }

    private void reportClickDoc(int index){
        // The album is fetched through the helper. When it returns null, no report is sent, but
        // onClick still calls launchDetailAt for that index.
        ComicAlbum comicAlbum = actionHelper.getAlbumAt(card, index);
        if (comicAlbum != null){
            new Report.Builder(26).page(5022)
                    .extraParams("rank_page", actionHelper.getRankTitle())
                    .cType("comic")
                    .docId(comicAlbum.docid).submit();
        }
    }

    private void setOnClickListenerThis(View... views){
        for (View view : views){
            view.setOnClickListener(this);
        }
    }

    /**
     * Only the separate click-area view gets the listener, so taps on the image or text reach
     * onClick only through that area.
     */
    private void initFirst(){
        image1 = (YdNetworkImageView) findViewById(R.id.comic_board_top_image_1);
        topIcon1 = (ImageView) findViewById(R.id.comic_board_top_icon_1);
        title1 = (TextView) findViewById(R.id.comic_board_top_title_1);
        author1 = (TextView) findViewById(R.id.comic_board_top_author_1);
        heatIcon1 = (ImageView) findViewById(R.id.comic_board_top_heat_icon_1);
        heat1 = (TextView) findViewById(R.id.comic_board_top_heat_1);
        findViewById(R.id.comic_board_top_click_1).setOnClickListener(this);
    }

    private void initSecond(){
        image2 = (YdNetworkImageView) findViewById(R.id.comic_board_top_image_2);
        topIcon2 = (ImageView) findViewById(R.id.comic_board_top_icon_2);
        title2 = (TextView) findViewById(R.id.comic_board_top_title_2);
        author2 = (TextView) findViewById(R.id.comic_board_top_author_2);
        heatIcon2 = (ImageView) findViewById(R.id.comic_board_top_heat_icon_2);
        heat2 = (TextView) findViewById(R.id.comic_board_top_heat_2);
        findViewById(R.id.comic_board_top_click_2).setOnClickListener(this);
    }

    private void initThird(){
        image3 = (YdNetworkImageView) findViewById(R.id.comic_board_top_image_3);
        topIcon3 = (ImageView) findViewById(R.id.comic_board_top_icon_3);
        title3 = (TextView) findViewById(R.id.comic_board_top_title_3);
        author3 = (TextView) findViewById(R.id.comic_board_top_author_3);
        heatIcon3 = (ImageView) findViewById(R.id.comic_board_top_heat_icon_3);
        heat3 = (TextView) findViewById(R.id.comic_board_top_heat_3);
        findViewById(R.id.comic_board_top_click_3).setOnClickListener(this);
    }

    /**
     * One visibility value is computed and applied to all six views of the slot. For a null album
     * they become GONE and the method returns before any data is set.
     */
    private void bindFirst(ComicAlbum comicAlbum){
        int visibility = View.VISIBLE;
        if (comicAlbum == null){
            visibility = View.GONE;
        }

        image1.setVisibility(visibility);
        topIcon1.setVisibility(visibility);
        title1.setVisibility(visibility);
        author1.setVisibility(visibility);
        heatIcon1.setVisibility(visibility);
        heat1.setVisibility(visibility);

        if (comicAlbum == null){
            return;
        }

        // The cover is loaded with the direct-URL flag on and no custom size, unlike the list
        // rows. The author line comes from authorInfo rather than source.
        image1.withImageUrl(comicAlbum.coverV)
                .withDirectUrl(true)
                .build();
        title1.setText(comicAlbum.title);
        author1.setText(comicAlbum.authorInfo);
        heat1.setText(comicAlbum.popularity);
    }

    /**
     * Same steps as bindFirst, applied to the second slot's views.
     */
    private void bindSecond(ComicAlbum comicAlbum){
        int visibility = View.VISIBLE;
        if (comicAlbum == null){
            visibility = View.GONE;
        }

        image2.setVisibility(visibility);
        topIcon2.setVisibility(visibility);
        title2.setVisibility(visibility);
        author2.setVisibility(visibility);
        heatIcon2.setVisibility(visibility);
        heat2.setVisibility(visibility);

        if (comicAlbum == null){
            return;
        }

        image2.withImageUrl(comicAlbum.coverV)
                .withDirectUrl(true)
                .build();
        title2.setText(comicAlbum.title);
        author2.setText(comicAlbum.authorInfo);
        heat2.setText(comicAlbum.popularity);
    }

    /**
     * Same steps as bindFirst, applied to the third slot's views.
     */
    private void bindThird(ComicAlbum comicAlbum){
        int visibility = View.VISIBLE;
        if (comicAlbum == null){
            visibility = View.GONE;
        }

        image3.setVisibility(visibility);
        topIcon3.setVisibility(visibility);
        title3.setVisibility(visibility);
        author3.setVisibility(visibility);
        heatIcon3.setVisibility(visibility);
        heat3.setVisibility(visibility);

        if (comicAlbum == null){
            return;
        }

        image3.withImageUrl(comicAlbum.coverV)
                .withDirectUrl(true)
                .build();
        title3.setText(comicAlbum.title);
        author3.setText(comicAlbum.authorInfo);
        heat3.setText(comicAlbum.popularity);
    }

}
