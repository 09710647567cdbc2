/*
 * Renders one profile card for a category group: up to four saved favorite entries when the bound
 * line data has collections, or else a placeholder picture, description and action button.
 * onBindData stores the data and group id, then refreshUi picks one of the two layouts, drawing
 * only data whose type is "vertical_cate". Every clickable child shares one onClick handler that
 * routes by view id. The placeholder views open a bottom tab or a channel, the "more" view opens a
 * per-group favorites page, and each item slot opens the favorite at the same index. Clicks read
 * the last bound data, so they depend on onBindData having run.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileReportHelper;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProflieChuileiData;
import com.wellatro.news.ui.navibar.profile.naviprofile.itemview.NaviProfileCollectionItemView;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileChuileiViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

  /**
   * The four item slots in on-screen order; a slot's index here is the index into the bound
   * collections, which both refreshHasCollection and goFavorite rely on.
   */
  private final List<NaviProfileCollectionItemView> vCollects = new ArrayList<>(4);
  private final Context context;
  private TextView vTitle;
  private YdNetworkImageView vDefaultPicture;
  private TextView vDefalutText;
  private TextView vJumpTo;
  private TextView vMore;
  private View vCollection;
  private NaviProfileLineData data;
  private String groupId;

  public NaviProfileChuileiViewHolder(ViewGroup parent) {
    super(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.navibar_profile_chuilei_card, parent, false));
    context = parent.getContext();
    initWidgets();
  }

  /**
   * Looks up each child once and registers this holder as the click listener of every clickable
   * child; the add order below fixes slots 0 to 3 as the first to fourth item ids.
   */
  private void initWidgets() {
    this.vTitle = (TextView) itemView.findViewById(R.id.title);
    this.vDefaultPicture = (YdNetworkImageView) itemView.findViewById(R.id.default_picture);
    this.vDefaultPicture.setOnClickListener(this);
    this.vDefalutText = (TextView) itemView.findViewById(R.id.default_text);
    this.vDefalutText.setOnClickListener(this);
    this.vJumpTo = (TextView) itemView.findViewById(R.id.jump_to);
    this.vJumpTo.setOnClickListener(this);
    this.vMore = (TextView) itemView.findViewById(R.id.more);
    this.vMore.setOnClickListener(this);
    this.vCollection = itemView.findViewById(R.id.collection);
    NaviProfileCollectionItemView vCollectFirst =
        (NaviProfileCollectionItemView) itemView.findViewById(R.id.first_item);
    vCollectFirst.setOnClickListener(this);
    NaviProfileCollectionItemView vCollectSecond =
        (NaviProfileCollectionItemView) itemView.findViewById(R.id.second_item);
    vCollectSecond.setOnClickListener(this);
    NaviProfileCollectionItemView vCollectThird =
        (NaviProfileCollectionItemView) itemView.findViewById(R.id.third_item);
    vCollectThird.setOnClickListener(this);
    NaviProfileCollectionItemView vCollectFourth =
        (NaviProfileCollectionItemView) itemView.findViewById(R.id.fourth_item);
    vCollectFourth.setOnClickListener(this);
    vCollects.add(vCollectFirst);
    vCollects.add(vCollectSecond);
    vCollects.add(vCollectThird);
    vCollects.add(vCollectFourth);
  }

  /**
   * Null data is ignored, so the previous binding and groupId stay in place and a recycled holder
   * keeps its earlier card.
   */
  public void onBindData(NaviProfileLineData data) {
    if (data == null) {
      return;
    }
    this.data = data;
    groupId = data.getGroupId();
    refreshUi();
  }

  private void refreshUi() {
    // Data of any other type returns before anything is set, title included, so the views keep
    // whatever they last showed.
    if (data == null || !TextUtils.equals(data.getType(), "vertical_cate")) {
      return;
    }
    vTitle.setText(data.getName());
    if (data.getCollections() == null || data.getCollections().isEmpty()) {
      refreshHasNotCollection();
    } else {
      refreshHasCollection();
    }
  }

  /**
   * Entries fill slots in list order and entries past the fourth are not shown; each bind passes
   * the group id and the favorite's isRemoved flag to the slot.
   */
  private void refreshHasCollection() {
    List<NaviProflieChuileiData> datas = this.data.getCollections();
    vCollection.setVisibility(View.VISIBLE);
    vMore.setVisibility(View.VISIBLE);
    vDefalutText.setVisibility(View.GONE);
    vDefaultPicture.setVisibility(View.GONE);
    vJumpTo.setVisibility(View.GONE);
    int size = datas.size();
    for (int i = 0; i < size; i++) {
      NaviProflieChuileiData datum = datas.get(i);
      if (i < vCollects.size()) {
        NaviProfileCollectionItemView view = vCollects.get(i);
        view.onBind(datum.title, datum.url, data.getGroupId(),
                datum.favorite.isRemoved);
        view.setVisibility(View.VISIBLE);
      }
    }

    // Leftover slots become INVISIBLE rather than GONE, so they keep their space; with 2
    // collections, slots 0 and 1 are bound and slots 2 and 3 hidden, and with 4 or more this loop
    // does not run.
    for (int i = size; i < vCollects.size(); i++) {
      vCollects.get(i).setVisibility(View.INVISIBLE);
    }
  }

  private void refreshHasNotCollection() {
    vCollection.setVisibility(View.GONE);
    vMore.setVisibility(View.GONE);
    vDefalutText.setVisibility(View.VISIBLE);
    vDefaultPicture.setVisibility(View.VISIBLE);
    vJumpTo.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = vDefaultPicture.getLayoutParams();
    // Width is fixed at 238dp and height comes per group, e.g. "tv" gives 53dp, both converted to
    // pixels before the layout params are applied.
    layoutParams.height = getDefaultPicHeight(this.data.getGroupId());
    layoutParams.width = DensityUtil.dp2px(238F);
    vDefaultPicture.setLayoutParams(layoutParams);
    vDefaultPicture
        .withImageUrl(this.data.getIcon())
        .withStrokeWidth(0)
        .withDirectUrl(false)
        .build();
    vDefalutText.setText(this.data.getDesc());
    vJumpTo.setText(this.data.getActionButtonText());
  }

  /**
   * Id from the latest non-null binding, or null before any bind.
   */
  public String getGroupId() {
    return groupId;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.default_picture:
      case R.id.default_text:
      case R.id.jump_to:

        // For action type "tab", the channel id is mapped to a bottom tab; if the tab provider has
        // data for it the home activity switches to that tab, otherwise the channel opens as a
        // normal channel with only fromId set. "channel" sets both fromId and id and opens it in
        // its group. Any other action type opens nothing, but the report below is still submitted.
        // These paths cast the context to Activity, so the holder must be created under an
        // Activity.
        if (data == null) return;
        if (TextUtils.equals(data.getActionType(), "tab")) {
          BottomTabType bottomTabType = getBottomTabFromId(data.getChannelId());
          if (BottomTabDataProvider.getInstance().getDataByType(bottomTabType) != null)
            NavibarHomeActivity.launchToTab((Activity)context, bottomTabType);
          else{
              Channel channel = new Channel();
              channel.fromId = data.getChannelId();
              ChannelRouter.launchNormalChannel(((Activity)context),channel,"");
          }
        } else if (TextUtils.equals(data.getActionType(), "channel")) {
          Channel channel = new Channel();
          channel.fromId = data.getChannelId();
          channel.id = data.getChannelId();
          ChannelRouter.launchNormalChannelInGroup((Activity)context, channel);
        }
        new Report.Builder(2502).page(202).card(850)
                .extraParams("type_id",data.getGroupId())
                .extraParams("action_type",data.getActionType())
                .extraParams("target_id",data.getChannelId())
                .groupFromId(Group.FROMID_MY)
                .submit();
        break;
      case R.id.more:
        // Opens the favorites page for the group id, then reports the click with action "More"; a
        // group id that clickToFavorite does not list opens nothing but is still reported.
        clickToFavorite(data.getGroupId());
        new Report.Builder(801).page(202).card(851)
                .extraParams("type_id",data.getGroupId())
                .actionId("More")
                .groupFromId(Group.FROMID_MY)
                .submit();
        break;
      case R.id.first_item:
        goFavorite(0);
        break;
      case R.id.second_item:
        goFavorite(1);
        break;
      case R.id.third_item:
        goFavorite(2);
        break;
      case R.id.fourth_item:
        goFavorite(3);
        break;
    }
  }

  /**
   * Returns without action when the collections have no entry at the slot index, e.g. index 3 with
   * 2 collections; the click is reported before opening, and opening happens only when the context
   * is an Activity.
   */
  private void goFavorite(int index) {
    if (data == null || data.getCollections() == null) return;
    if (data.getCollections().size() < index + 1) return;
    Favorite favorite = data.getCollections().get(index).favorite;
    NaviProfileReportHelper.clickFavoriteCard(data.getGroupId(), favorite.mSourceDocId,
            favorite.cType);
    if (context instanceof Activity) {
      ActivityUtils.clickFavoriteProcess(favorite, (Activity) context, 0);
    }
  }

  /**
   * "movie" and "tv" share one favorites activity, told apart by the arguments 1 and 0; any other
   * id does nothing, and a null id throws NullPointerException from the String switch.
   */
  private void clickToFavorite(String groupId) {
    switch (groupId) {
      case "movie":
        MiguManagerActivity.launchToMyFavoritePage(context, 1);
        break;
      case "tv":
        MiguManagerActivity.launchToMyFavoritePage(context, 0);
        break;
      case "comic":
        ComicRouter.toMine(context);
        break;
      case "audio":
        MediaReportElement mediaReportElement =
            MediaReportElement.newInstance().actionSrc(4);
        XimaRouterActivity.launchToMyAudioPage(context, mediaReportElement);
        break;
    }
  }

  /**
   * Only three channel ids map to tabs; any other id yields NONE, which onClick still passes to
   * the tab provider lookup.
   */
  private static BottomTabType getBottomTabFromId(String channelId) {
    switch (channelId) {
        case "g246":
            return BottomTabType.NOVEL;
        case "t19189":
            return BottomTabType.FM;
        case "t2214612":
            return BottomTabType.TV;
        default:
            return BottomTabType.NONE;
    }
  }

  /**
   * Heights are in dp before conversion; only "tv" (53) and "audio" (84) differ from the 107 used
   * by every other group.
   */
  private static int getDefaultPicHeight(String groupId) {
    float height;
    switch (groupId) {
      case "movie":
        height = 107F;
        break;
      case "tv":
        height = 53F;
        break;
      case "audio":
        height = 84F;
        break;
      case "novel":
        height = 107F;
        break;
      case "comic":
        height = 107F;
        break;
      default:
        height = 107F;
        break;
    }
    return DensityUtil.dp2px(height);
  }
}
