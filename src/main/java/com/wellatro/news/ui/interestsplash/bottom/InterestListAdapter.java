/*
 * Shows each interest group as a title row followed by a flow of tag views, and sends each tag
 * click to the view interface. Each row is drawn from the selection list that was last passed to
 * updateSelectInterestList. A selected tag shows its 1-based position in that list. Once six or
 * more tags are selected, the text of every unselected tag is disabled. A refreshed selection list
 * only shows up when rows are bound again.
 */
package com.wellatro.news.ui.interestsplash.bottom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.InterestTypeBean;
import com.wellatro.news.ui.interestsplash.InterestNewContract;
import com.wellatro.news.ui.newslist.viewholder.base.RecyclerViewAdapter;
import com.wellatro.news.ui.newslist.viewholder.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InterestListAdapter extends RecyclerViewAdapter<InterestBean> {
    /**
     * The order of this list is the selection order, so a tag's position here becomes the number
     * shown on it.
     */
    private List<InterestBean> selectInterestList = new ArrayList<>();
    private InterestNewContract.IView iView;


    public InterestListAdapter(Context context,InterestNewContract.IView iView) {
        super(context, R.layout.interest_crow_item_view_layout);
        this.iView=iView;
    }

    /**
     * Stores the reference without copying it, and nothing is redrawn here, so rows already on
     * screen keep their old state until they are rebound.
     */
    public void updateSelectInterestList(List<InterestBean> selectInterestList){
        this.selectInterestList=selectInterestList;
    }

    @Override
    public void onConvert(RecyclerViewHolder holder, final InterestBean element, int position) {
        // An element that is not an InterestTypeBean, or a group whose child list is null or
        // empty, leaves the holder untouched.
        if(element instanceof InterestTypeBean){
            ArrayList<InterestBean> interestBeanList = ((InterestTypeBean) element).getInterestBeanList();
            if(interestBeanList != null && interestBeanList.size()>0){
                holder.setText(R.id.interest_crow_item_title_txt,element.getContent());
                FlowLayoutWithGravity flCrowItem = (FlowLayoutWithGravity)holder.getView(R.id.interest_crow_item_flow_list);
                // A recycled holder still holds the previous group's tags, so these are cleared
                // before the new ones are added.
                flCrowItem.removeAllViews();
                for(int i = 0; i< interestBeanList.size(); i++){
                    View view = makeItemView(flCrowItem, i,interestBeanList.get(i));
                    // A child with no content, or a null child, gives a null view and is skipped.
                    if (view != null) flCrowItem.addView(view);
                }
            }
        }
    }

    @Nullable
    private View makeItemView(ViewGroup flowLayout, int index,final InterestBean interestBean) {
        if (interestBean == null || TextUtils.isEmpty(interestBean.getContent())) {
            return null;
        }
        if (flowLayout == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(flowLayout.getContext());
        final View view = inflater.inflate(R.layout.interest_details_item_view, flowLayout, false);

        TextView contentTxt = (TextView)view.findViewById(R.id.interest_details_content_txt);
        contentTxt.setText(interestBean.getContent());
        TextView countTxt = (TextView)view.findViewById(R.id.interest_details_count_txt);
        // The result is -1 when the tag is not selected, and otherwise its index in the selection
        // list.
        int selectIndex = getSelectInterestIndex(interestBean);
        view.setSelected(selectIndex>-1);
        int selectSize = selectInterestList.size();
        // At the cap of six, only the text view of an unselected tag is disabled. The row itself
        // keeps its click listener, so clicks are still forwarded.
        if(!view.isSelected() && selectSize >= 6){
            contentTxt.setEnabled(false);
        }
        countTxt.setVisibility(selectIndex>-1?View.VISIBLE :View.INVISIBLE);
        // For example, the third selected tag has index 2 and shows "3". An unselected tag gets
        // "0", but INVISIBLE hides it while keeping its space.
        countTxt.setText(String.valueOf(selectIndex + 1));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iView.updateItemSelected(interestBean,v);
            }
        });

        return view;
    }

    /**
     * Matches by id with a linear scan, so a bean with an empty id never counts as selected.
     */
    private int getSelectInterestIndex(InterestBean interestBean)
    {
        if(interestBean == null){
            return -1;
        }
        if(TextUtils.isEmpty(interestBean.getId())){
            return -1;
        }
        for (int i = 0; i < selectInterestList.size(); i++){
            InterestBean bean =  selectInterestList.get(i);
            if(interestBean.getId().equals(bean.getId())){
                return i;
            }
        }
        return -1;

    }
}
