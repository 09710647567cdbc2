/*
 * Bottom sheet that lets the user pick pictures or a video to attach. It is created through
 * newInstance with a media type and the number of items already chosen. onCreateView reads those
 * arguments, and onViewCreated turns them into two enable flags. Each tap checks its flag before
 * opening GalleryWallActivity with the remaining slots and closing the sheet. Picking a video also
 * needs a Wi-Fi or 4G connection, checked at tap time.
 */
package com.wellatro.news.ui.publishjoke;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.ui.publishjoke.gallerywall.GalleryWallActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;

public class ChoiceFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    private static final String KEY_MEDIA_TYPE = "media_type";
    private static final String KEY_CUR_PIC_COUNT = "cur_pic_count";
    private View root;
    private Activity activity;
    /**
     * Defaults to the mixed mode 257, which stays in force when the fragment has no arguments.
     */
    private int mMediaType = 257;
    private View mSelectImg;
    private View mSelectVideo;
    /**
     * Both flags stay false for any media type other than the three handled in onViewCreated, so
     * both buttons then only show a prompt.
     */
    private boolean mbEnableImg;
    private boolean mbEnableVideo;
    private int mCurPicCount;

    /**
     * Arguments go into a Bundle so that initData reads them back from getArguments instead of
     * from fields set by the caller.
     */
    public static ChoiceFragment newInstance(int mediaType, int curPicCount) {
        ChoiceFragment fragment = new ChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MEDIA_TYPE, mediaType);
        bundle.putInt(KEY_CUR_PIC_COUNT, curPicCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mMediaType = bundle.getInt(KEY_MEDIA_TYPE);
        mCurPicCount = bundle.getInt(KEY_CUR_PIC_COUNT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // initData runs before the view exists because onViewCreated needs mMediaType and
        // mCurPicCount to set the enable flags.
        initData();
        return inflater.inflate(R.layout.dialog_choose_media_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        mSelectImg = root.findViewById(R.id.select_image);
        mSelectVideo = root.findViewById(R.id.select_video);
        mSelectImg.setOnClickListener(this);
        mSelectVideo.setOnClickListener(this);
        // 273: images only (up to 9), 289: video only (up to 1), 257: both
        if(mMediaType == 273){
            // Worked example: with 6 pictures already chosen, 9 - 6 = 3 > 0 enables pictures; at 9
            // or more they are disabled.
            mbEnableImg = 9 - mCurPicCount > 0;
            mbEnableVideo = false;
        }else if(mMediaType == 289){
            // Only a current count of 0 leaves room for the single video.
            mbEnableVideo = 1 - mCurPicCount > 0;
            mbEnableImg = false;
        }else if(mMediaType == 257){
            // Mixed mode enables both buttons without looking at mCurPicCount.
            mbEnableImg = true;
            mbEnableVideo = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.select_image:{
                onSelectImage();
                break;
            }
            case R.id.select_video:{
                onSelectVideo();
                break;
            }
            default:{
                break;
            }
        }
    }

    private void onSelectImage(){
        if(mbEnableImg){
            // Passes the remaining picture slots, for example 3 when 6 are already chosen, then
            // closes the sheet.
            GalleryWallActivity.launchGalleryWall(activity, 9 - mCurPicCount, 257);
            dismiss();
        }else {
            CustomizedToastUtil.showPrompt("无法选择图片", false);
        }
    }

    private void onSelectVideo(){
        // The enable flag is checked first, so a disabled video button shows its prompt whatever
        // the network state.
        if(!mbEnableVideo){
            CustomizedToastUtil.showPrompt("无法选择视频", false);
            return;
        }
        // The network is checked only when the button is tapped, so a change of connection after
        // the sheet opened still counts.
        if(canUploadVideo()){
            GalleryWallActivity.launchGalleryWall(activity, 289, 1 - mCurPicCount, 258);
            dismiss();
        }else{
            CustomizedToastUtil.showPrompt("请使用Wifi或4G网络上传视频", false);
        }
    }

    private boolean canUploadVideo(){
        // Compares the reported network type, ignoring case, against exactly two names; any other
        // value blocks the upload.
        return "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType()) || "4g".equalsIgnoreCase(NetworkUtil.getNetworkType());
    }
}
