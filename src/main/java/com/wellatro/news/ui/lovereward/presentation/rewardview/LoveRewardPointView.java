/*
 * Draws one reward node as an inflated layout with a label TextView, a second TextView used as an
 * image, and a clickable ConstraintLayout. setPointText sets the label's visibility and styles it
 * by status 0 to 3. setPointImage picks the image background by reward type and status, and writes
 * a cash amount for reward type 1. A tap anywhere on the ConstraintLayout is passed to the
 * LoveRewardPointListener, which must be set before the first tap.
 */
package com.wellatro.news.ui.lovereward.presentation.rewardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;

public class LoveRewardPointView extends LinearLayout {
    /**
     * Label below the node, styled by setPointText.
     */
    public TextView textPoint;
    /**
     * Node image; a TextView so that a cash amount can be written over its background.
     */
    public TextView imagePoint;
    public Context mContext;
    public ConstraintLayout constraintLayout;
    private LoveRewardPointListener mLoveRewardPointListener;

    public LoveRewardPointView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LoveRewardPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LoveRewardPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化布局
     */
    public void initView(){
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // can find the children.
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.love_reward_point_layout,this);
        textPoint = findViewById(R.id.tv_point_text);
        imagePoint = findViewById(R.id.tv_point_image);
        constraintLayout = findViewById(R.id.cl_point);
        constraintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called directly, so setLoveRewardPointListener must run before the user can tap.
                mLoveRewardPointListener.onLoveRewardPointListener();
            }
        });
    }

    /**
     * 设置默契度
     * @param tacit 默契值
     * @param status 状态
     * @param isShowBottom 是否显示底层文字
     */
    public void setPointText(int tacit,int status,boolean isShowBottom) {
        // Visibility is applied before the status check, so a hidden label is still styled.
        textPoint.setVisibility(isShowBottom ? View.VISIBLE : View.GONE);
        // Each branch sets only some properties and leaves the rest as earlier calls left them; a
        // status outside 0 to 3 changes nothing but visibility.
        if(status==0){
            textPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f);
            textPoint.setTextColor(Color.parseColor("#B88B3D"));
            // Status 0 shows the raw tacit number, so a tacit of 30 shows "30".
            textPoint.setText(String.valueOf(tacit));
        }else if(status==1){
            textPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP,10.0f);
            textPoint.setTextColor(Color.parseColor("#FFFFFF"));
            textPoint.setBackgroundResource(R.drawable.bg_rect_radius9_ff744_to_fc2e17);
            textPoint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Status 1 gets a bold label on a drawable background.
            textPoint.setText("领取");
        }else if(status==2){
            textPoint.setText("已领取");
            // Status 2 clears the background and resets the typeface.
            textPoint.setBackgroundResource(0);
            textPoint.setTypeface(Typeface.DEFAULT);
            textPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f);
            textPoint.setTextColor(Color.parseColor("#B88B3D"));
        }else if(status==3){
            textPoint.setText("去获取");
            textPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP,10.0f);
            textPoint.setTextColor(Color.parseColor("#93640A"));
            textPoint.setBackgroundResource(R.drawable.bg_rect_radius9_ffd77d);
            textPoint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 设置节点左侧内容
     * @param amount
     * @param status
     * @param rewardType
     */
    public void setPointImage(int amount,int status,int rewardType){
        // A cash label is shown only when rewardType is 1 and amount is non-zero. The amount is
        // divided by 100.0, so 250 shows "¥2.5" and 1000 shows "¥10.0".
        if(amount!=0 && rewardType ==1){
            imagePoint.setText("¥"+amount/100.0);
            // In every type, status 0 uses the light drawable and any other status the regular
            // one.
            if(status == 0){
                imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_light_gold);
            }else {
                imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_gold);
            }
        }else {
            // Here, text is never set. When rewardType is 1 with amount 0, or outside 2 to 4, no
            // branch matches and the background is left unchanged.
            if(rewardType==2){
                if(status == 0){
                    imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_light_box);
                }else {
                    imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_box);
                }
            }else if(rewardType==3){
                if(status == 0){
                    imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_big_light_box);
                }else {
                    imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_big_box);
                }
            }else if(rewardType == 4){
                if(status == 0){
                    imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_light_hongbao);
                }else {
                    imagePoint.setBackgroundResource(R.drawable.icon_love_reward_point_hongbao);
                }
            }
        }
    }

    public void setLoveRewardPointListener(LoveRewardPointListener loveRewardPointListener) {
        mLoveRewardPointListener = loveRewardPointListener;
    }

    public interface LoveRewardPointListener{
        void onLoveRewardPointListener();
    }
}
