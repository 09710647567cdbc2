/*
 * Shows one animated GIF full screen. onCreate reads the URL, size, direct flag and news card from
 * the launch intent. startRequestGif then hands these to the network image view and keeps a
 * matching RequestImageInfo. The view reports progress and results through
 * mImageResponseStatusListener, and on success playGif sizes the view to the GIF's aspect ratio.
 * Saving goes through onSave, then the storage permission request, then _onSave, which copies the
 * cached download into DCIM.
 */
package com.wellatro.news.ui.content;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.ui.widgets.progress.CircleProgress;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.report.ReportProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class GifPlayerActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
  private static final String TAG = "GifPlayerActivity";

  private static final String GIF_URL = "gif_url";
  private static final String GIF_SIZE = "size";
  /**
   * Ties requestStoragePermission to the two annotated result methods below; the permission
   * library calls whichever one carries the matching code.
   */
  private static final int REQUEST_STOAGE_PERMISSION_CODE = 4011;

  private YdNetworkImageView mGifView;
  private ImageButton mBtnPlay;
  private CircleProgress mProgress;
  private TextView mParseProgress;

  private String mGifUrl;
  private int mSize;
  private boolean isDirect = true;
  /**
   * Stays null until startRequestGif first runs; _onSave returns early while it is null.
   */
  private RequestImageInfo mRequestImageInfo;
  private ContentCard mNewsData;

  private static final String IS_DIRECT = "isDirect";

  /**
   * Passed to checkPermission. Each callback only shows a non-blocking prompt and starts no save
   * itself.
   */
  private final BaseActivity.IPermissionRequestListener mPermissionListener = new BaseActivity.IPermissionRequestListener() {
    @Override
    public void onUserAllowedGrant() {
      CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_storage_permission, false);
    }

    @Override
    public void onUserDeniedGrant() {
      CustomizedToastUtil.showPrompt(R.string.request_storage_msg, false);
    }
  };

  /**
   * Receives callbacks for the load started in startRequestGif. A null drawable on finish only
   * hides the spinner and leaves the view unsized.
   */
  private OnImageResponseStatusListener mImageResponseStatusListener = new OnImageResponseStatusListener() {
    @Override
    public void onFinished(Drawable response) {
      mProgress.setVisibility(View.GONE);
      if (null != response) {
        playGif(response.getIntrinsicWidth(), response.getIntrinsicHeight());
      }
    }

    @Override
    public void onProgress(int percent, long bytesCurrent, long bytesTotal) {
      mProgress.setProgress(percent);
    }

    @Override
    public void onFailed() {
      // The failure text reuses the parseProgress label, which stays hidden until a load fails.
      mParseProgress.setText(R.string.loading_failed);
      mParseProgress.setVisibility(View.VISIBLE);
    }
  };

  /**
   * The card must be a ContentCard at run time, because onCreate casts the "news" extra to that
   * type. A null card is allowed and only makes onShare do nothing.
   */
  public static void launch(Context context, String gifUrl, int size, Card news, boolean isDirect) {
    Intent intent = new Intent(context, GifPlayerActivity.class);
    intent.putExtra(GIF_URL, gifUrl);
    intent.putExtra(GIF_SIZE, size);
    intent.putExtra("news", news);
    intent.putExtra(IS_DIRECT, isDirect);

    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gif_player_layout);
    NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
    mGifView = (YdNetworkImageView) findViewById(R.id.gif);
    mGifView.withStrokeWidth(0);

    mBtnPlay = (ImageButton) findViewById(R.id.btnPlay);
    mProgress = (CircleProgress) findViewById(R.id.progress);
    mParseProgress = (TextView) findViewById(R.id.parseProgress);

    findViewById(R.id.rootView).setOnClickListener(this);
    mBtnPlay.setOnClickListener(this);

    // Extras are read before initGif because the request is built from mGifUrl, mSize and
    // isDirect. A missing size falls back to 6, and a missing direct flag keeps the field's
    // default of true.
    if (null != getIntent()) {
      Intent intent = getIntent();
      mGifUrl = intent.getStringExtra(GIF_URL);
      mSize = intent.getIntExtra(GIF_SIZE, 6);
      isDirect = intent.getBooleanExtra(IS_DIRECT, isDirect);
      mNewsData = (ContentCard) intent.getSerializableExtra("news");
    }

    initGif();
  }

  @Override
  public int getPageEnumId() {
    return 28;
  }

  @Override
  public void onClick(View v) {
    // A tap anywhere on the root view closes the screen through onBack. The play button re-issues
    // the whole image request instead of resuming anything.
    if (v.getId() == R.id.rootView) {
      boolean DONT_ENABLE_THIS_FOR_RELEASE = false;
      if (!DONT_ENABLE_THIS_FOR_RELEASE) {
        onBack(null);
      } else {
        onBackPressed();
      }
    } else if (v.getId() == R.id.btnPlay) {
      /* Start playing gif */
      startRequestGif();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(0, R.anim.fade_out);
  }

  private void initGif() {
    // The spinner is made visible only for this first request; a retry from the play button leaves
    // its visibility unchanged.
    mProgress.setVisibility(View.VISIBLE);

    startRequestGif();
  }

  private void startRequestGif() {
    // Kept so that _onSave can pass it to FileCacheUtil.getCacheFile. Its URL, format, size and
    // direct flag match those given to the view below, so both describe the same download.
    mRequestImageInfo = RequestImageInfo.newBuilder()
            .requestUrl(mGifUrl)
            .imageFormat(ImageFormat.GIF)
            .imageSize(mSize)
            .directUrl(isDirect)
            .customizedImageSize(null)
            .build();
    mGifView.withImageUrl(mGifUrl)
            .withImageFormat(ImageFormat.GIF)
            .withImageSize(mSize)
            .withDirectUrl(isDirect)
            .withCustomizedImageSize(null)
            .withPlaceHolderBackground(android.R.color.transparent)
            .withPlaceHolderImage(0)
            .withResponseStatusListener(mImageResponseStatusListener)
            .build();

  }

  /**
   * Compares height/width ratios to find the limiting side, then fits the view within the screen
   * minus a 40 × scaledDensity margin. Example: a 1080×1920 screen at density 3 has a 120 px
   * margin, so screenRate is 1920/960 = 2.0. A 400×300 GIF (rate 0.75) becomes 960×720. A 100×400
   * GIF (rate 4) is limited by height 1800 and gets width 450. Integer division truncates the
   * derived side.
   */
  private void playGif(int originX, int originY) {
    mProgress.setVisibility(View.GONE);

    ViewGroup.LayoutParams layoutParams = mGifView.getLayoutParams();
    int screenHeight = DensityUtil.getScreenHeight();
    int screenWidth = DensityUtil.getScreenWidth();
    float scaledDensity = DensityUtil.getScaledDensity();

    /* Reserve 40 scaled units of horizontal margin */
    float screenRate = (screenHeight * 1.0f) / (screenWidth - 40 * scaledDensity);
    float imageRate = (originY * 1.0f) / originX;
    if (imageRate > screenRate) {
      // When height is the limiting side, the same margin is taken off the height.
      layoutParams.height = (int) (screenHeight - 40 * scaledDensity);
      layoutParams.width = originX * layoutParams.height / originY;
    } else {
      layoutParams.width = (int) (screenWidth - 40 * scaledDensity);
      layoutParams.height = originY * layoutParams.width / originX;
    }

    mGifView.setLayoutParams(layoutParams);
    // FIT_XY does not distort the image, because the box already has the GIF's proportions.
    mGifView.setScaleType(ImageView.ScaleType.FIT_XY);
  }

  @Override
  public void onBack(View v) {
    setResult(Activity.RESULT_OK);
    finish();
  }

  /**
   * Returns silently if no request was made yet, or if the cache has no file for it, for example
   * before the download finishes.
   */
  private void _onSave() {
    if (null == mRequestImageInfo) return;

    File gifFile = FileCacheUtil.getCacheFile(mRequestImageInfo);

    if (null == gifFile) return;
    if (!gifFile.exists()) return;

    String formPath = gifFile.getAbsolutePath();

    Date today = new Date();
    // Date counts years from 1900 and months from 0, hence the offsets. The name is the prefix
    // followed by fourteen zero-padded digits. Two saves within the same second share a name, and
    // the second copy overwrites the first.
    String fileName = String.format("yidian_%04d%02d%02d%02d%02d%02d", today.getYear() + 1900, today.getMonth() + 1,
            today.getDate(), today.getHours(), today.getMinutes(), today.getSeconds());

    File gifDir = Environment.getExternalStorageDirectory();
    File destName = null;

    String gifPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_DCIM + "/" + fileName + ".gif";
    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_DCIM;
    // If the external storage root does not exist, a fixed /sdcard path is used for both the file
    // and its directory.
    if (gifDir.exists()) {
      destName = new File(gifPath);
    } else {
      gifPath = "/sdcard/" + Environment.DIRECTORY_DCIM + "/" + fileName + ".gif";
      dirPath = "/sdcard/" + Environment.DIRECTORY_DCIM;
      destName = new File(gifPath);
    }

    File dir = new File(dirPath);
    if (!dir.exists()) {
      dir.mkdirs();
    }

    try {
      copyFile(formPath, gifPath);
      Uri uri = Uri.fromFile(new File(gifPath));
      // The media scanner broadcast makes the new file visible to gallery apps. Copy errors below
      // are only logged, and no failure prompt is shown.
      sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

      CustomizedToastUtil.showPrompt(getString(R.string.save_image_finish, gifPath), true);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks that storage is writable before asking for permission; the copy itself starts in
   * onRequestPermissionSuccess.
   */
  public void onSave(View v) {
    if (!StorageUtil.isExternalStorageWritable()) {
      CustomizedToastUtil.showPrompt(R.string.sdcard_not_ready, false);
      return;
    }

    requestStoragePermission();
  }

  @Override
  @PermissionSuccess(requestCode = REQUEST_STOAGE_PERMISSION_CODE)
  public void onRequestPermissionSuccess() {
    _onSave();
  }

  @PermissionFail(requestCode = REQUEST_STOAGE_PERMISSION_CODE)
  public void onRequestPermissionFailed() {
    mPermissionDlg.show();
  }

  private void requestStoragePermission() {
    checkPermission(REQUEST_STOAGE_PERMISSION_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.request_storage_msg, mPermissionListener);
  }

  /**
   * createNewFile makes an empty target if none exists, and opening the output stream truncates an
   * existing one. Data moves in 2048-byte chunks until read returns -1. The nested finally blocks
   * close both streams even when a read or write throws.
   */
  private static void copyFile(String srcPath, String desPath) throws Exception {
    File desFile = new File(desPath);
    desFile.createNewFile();
    File src = new File(srcPath);
    FileInputStream fis = new FileInputStream(src);
    try {
      FileOutputStream fos = new FileOutputStream(desFile);
      try {
        byte[] buff = new byte[2048];
        int len = -1;
        while ((len = fis.read(buff)) > 0) {
          fos.write(buff, 0, len);
        }
      } finally {
        fos.close();
      }
    } finally {
      fis.close();
    }
  }

  /**
   * Builds a share adapter from the card and the user channel for its channelFromId, shows the
   * share sheet, and records the action in both report systems with type "gif".
   */
  public void onShare(View v) {
    if (mNewsData == null) {
      return;
    }

    final BaseCardShareDataAdapter shareDataAdapter = BaseCardShareDataAdapter.create(mNewsData, GroupDataManager.getInstance().getUserChannel(mNewsData.channelFromId));

    ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
            .shareDataAdapter(shareDataAdapter)
            .cardType(0))
            .show(getSupportFragmentManager(), null);
    String type = "gif";
    YdReportHelper.reportSimpleActionWithActionId(3050, type);
    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "shareImage", type);
  }

  @Override
  protected boolean implementTranslucentBarBaseOnBaseActivity() {
    return false;
  }

  @Override
  protected boolean setStatusBarTransparentBaseOnBaseActivity() {
    return false;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Full screen is reapplied whenever focus returns, in addition to the call in onCreate.
    if (hasFocus) {
      NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
    }
    super.onWindowFocusChanged(hasFocus);
  }
}
