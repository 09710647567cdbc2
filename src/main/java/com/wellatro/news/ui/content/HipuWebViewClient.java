/*
 * A WebView client for news pages. It decides which links leave the page and caches images from
 * one image host. It can also answer three stylesheet and script URLs from a local database.
 * onLoadResource downloads matching images into the image cache, and shouldInterceptRequest later
 * serves cached copies, falling back to the network when none exist. onPageFinished clears
 * isFirstUrlLoad, which gates link redirection. One failed database read sets lastReadDBError and
 * turns the local-resource path off for this instance.
 */
package com.wellatro.news.ui.content;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.wellatro.news.api.misc.resourcessupplier.WebViewResource;
import com.wellatro.news.api.performancereport.PerformanceDataSender;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.UsingLocalWebViewResourceExperiment;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.network.download.FileDownloadWithProgress;
import com.wellatro.news.ui.YdSecureWebViewClient;
import com.wellatro.news.ui.content.web.webViewResources.WebViewResourcesProvider;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.report.Report;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HipuWebViewClient extends YdSecureWebViewClient {

  private static final String TAG = "HipuWebViewClient";
  /**
   * Group 1 is the run of word characters after /image/; for example, a path /image/abc123?w=200
   * yields abc123. Only plain http with a single digit after the i matches.
   */
  private static final Pattern PATTERN_IMG = Pattern
          .compile("http://i[0-9]\\.go2yd\\.com/image/(\\w+)\\??.*");
  public static final String USER_AGENT = "WellatroZixun";
  public static final long PAUSE_DOWNLOAD_DURATION = 3000;
  /* Becomes false once the first page has finished loading */
  private boolean isFirstUrlLoad = true;
  private WeakReference<Activity> mActivity;
  private final PageListener mPageListener;
  private String mStrUrlShouldOpenNewPage;
  private String mDocId;
  private boolean mDownloadDisabled;
  private boolean mShouldUseLocalWebViewResources = false;
  /**
   * Declared volatile so that a write made inside the response stream's read() is seen by later
   * calls on other threads. Once set to 1, it is never reset.
   */
  private volatile int lastReadDBError = 0;

  public HipuWebViewClient(PageListener pageListener) {
    mPageListener = pageListener;
  }

  public void setShouldOpenNewPage(String strUrl) {
    mStrUrlShouldOpenNewPage = strUrl;
  }

  public void setWebUrl(String docid, String url) {
    mDocId = docid;
  }

  @Override
  public void onLoadResource(WebView webView, String s) {
    super.onLoadResource(webView, s);
    // Only URLs that getImageId recognises are cached; all others stop here after the default
    // handling.
    String imgId = getImageId(s);
    if (TextUtils.isEmpty(imgId))
      return;
    String tmpDirStr = com.wellatro.news.common.util.StorageUtil.getImageCachePath() + "/tmp/";
    File tmpDir = new File(tmpDirStr);
    if (!tmpDir.exists()) {
      tmpDir.mkdirs();
    }
    String tmpPath = tmpDir.getAbsolutePath() + File.separator + imgId;
    // Rejects ids that resolve outside the image cache, such as one containing ../, before any
    // file is written.
    if (!isInsideDirectory(new File(tmpPath), tmpDir)) {
      return;
    }
    RequestImageInfo requestImageInfo = RequestImageInfo
            .newBuilder()
            .requestUrl(imgId)
            .imageSize(6)
            .customizedImageSize(null)
            .build();
    String save_path = FileCacheUtil.generateCacheImageFilePath(requestImageInfo);
    if (TextUtils.isEmpty(save_path))
      return;

    //判断本地文件是否存在
    File f = new File(save_path);
    // An image already saved at this path is not fetched again.
    if (f.exists()) {
      return;
    }

    FileDownloadWithProgress fileDownload = new FileDownloadWithProgress.Builder()
            .serverPath(s)
            .tmpPath(tmpPath)
            .localPath(save_path).build();

    fileDownload.download();

  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true keeps the WebView from loading the URL, so an empty URL is swallowed.
    if (TextUtils.isEmpty(url)) {
      return true;
    }

    if (Log.getLogLevel() == 2) {
      Log.v(TAG, "Checking url:" + url);
    }

    final String urlLower = url.toLowerCase();
    if (urlLower.startsWith("http://") || urlLower.startsWith("https://")) {
      // A matching shopping link becomes an app deep link. If the app opens, the WebView stays
      // put; otherwise the link goes on to the checks below.
      if (isTaoBaoUrl(url)) {
        final String uri = SchemeUtil
                .generateTaoBaoDeepLinkUrl(url, "com.hipu.wellatro.debug");

        if (SchemeUtil.openAppWithUrl(mActivity.get(), uri)) {
          return true;
        }
      }
      // Once the first page has finished, and only if setShouldOpenNewPage got a non-empty value,
      // http links open in a new HipuWebViewActivity instead of replacing this page.
      if (!TextUtils.isEmpty(mStrUrlShouldOpenNewPage) && !isFirstUrlLoad && mActivity != null) {
        final Activity activity = mActivity.get();
        if (activity != null) {
          HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(activity).url(url).fromNewsContent(true));
          return true;
        }
      }
      return false;
    }

    // An app-scheme link is reported with its package name only when a package actually opened.
    // This link and every other non-http scheme is then consumed.
    if (SchemeUtil.isHapAppScheme(url)) {
      String packageName = SchemeUtil.openHapAppWithUrl(view.getContext(), url);
      if (!TextUtils.isEmpty(packageName)) {
        ContentValues extraValues = new ContentValues();
        extraValues.put("app_name", packageName);
        new Report.Builder(601)
                .page(34).docId(mDocId).extraParams(extraValues).submit();

      }
    }

    return true;
  }

  /**
   * Canonical paths resolve .. and symbolic links. The trailing separator stops a sibling such as
   * /cache/img2 from matching /cache/img. The base is tmpDir's parent: with tmpDir /cache/img/tmp,
   * the id ../x passes, but ../../x resolves to /cache/x and fails. Any IOException counts as
   * outside.
   */
  private static boolean isInsideDirectory(File file, File tmpDir) {
    try {
      File base = tmpDir.getCanonicalFile().getParentFile();
      if (base == null) {
        return false;
      }
      String basePath = base.getPath();
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath + File.separator;
      }
      return file.getCanonicalPath().startsWith(basePath);
    } catch (IOException e) {
      return false;
    }
  }

  private static boolean isTaoBaoUrl(String url) {
    boolean result = false;
    if (TextUtils.isEmpty(url)) {
      return false;
    }

    // These are substring checks, so a listed address also counts when it appears inside another
    // URL's query.
    if (url.contains("http://ifeeds.tmall.com/content/edetail")
            || url.contains("http://ifeeds.taobao.com/content/edetail")
            || url.contains("http://mclick.simba.taobao.com/cc_im")
            || url.contains("https://ifeeds.tmall.com/content/edetail")
            || url.contains("https://ifeeds.taobao.com/content/edetail")
            || url.contains("https://mclick.simba.taobao.com/cc_im")) {
      result = true;
    }

    return result;
  }

  /**
   * Held weakly so the client does not keep the Activity alive. A null argument leaves any earlier
   * reference in place.
   */
  public void setActivity(Activity activity) {
    if (activity != null) {
      mActivity = new WeakReference<>(activity);
    }
  }

  public void onPageFinished(WebView view, String url) {
    if (url == null) {
      return;
    }

    // Skipping about:blank means that clearing the view neither counts as the first page nor
    // notifies the listener.
    if ("about:blank".equals(url)) {
      return;
    }
    isFirstUrlLoad = false;
    if (mPageListener != null) {
      mPageListener.onPageFinished();
    }
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageCommitVisible(WebView view, String url) {
    if (url == null) {
      return;
    }

    if ("about:blank".equals(url)) {
      return;
    }

    if (mPageListener != null) {
      mPageListener.onPageCommitVisible();
    }
    super.onPageCommitVisible(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode,
                              String description, String failingUrl) {
    if (mPageListener != null) {
      mPageListener.onPageLoadError(errorCode, description, failingUrl);
    } else
      super.onReceivedError(view, errorCode, description, failingUrl);
  }

  /**
   * Recognises two forms: the path form matched by PATTERN_IMG, and image.php with the id in its
   * url parameter. Any URL containing thumbnail gets a suffix; for example,
   * image.php?url=xyz&type=thumbnail yields xyz_thumbnail.
   */
  private static String getImageId(String url) {
    String imgId = null;
    Matcher match = PATTERN_IMG.matcher(url);
    if (match.find()) {
      try {
        imgId = match.group(1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (url.matches("http://i[0-9]\\.go2yd\\.com/image\\.php\\?.*")) {
      Uri uri = Uri.parse(url);
      imgId = uri.getQueryParameter("url");
    } else {
      return null;
    }
    if (url.contains("thumbnail")) {
      imgId = imgId + "_thumbnail";
    }
    return imgId;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
    WebResourceResponse response = super.shouldInterceptRequest(view, url);
    if (response != null) {
      return response;
    }

    // Local resources require the caller's opt-in, no earlier read failure, an API level above 21
    // and the experiment's approval. A response from the base class always takes precedence.
    if (mShouldUseLocalWebViewResources && lastReadDBError == 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

      boolean useLocalResource = ExperimentManager.getInstance()
              .getExperiment(UsingLocalWebViewResourceExperiment.class).allowUsingLocalWebViewResource();


      if (useLocalResource) {
        final String urlInner = url;
        String mimeType = null;
        String eTag = null;
        // Only these three suffixes get a MIME type; any other URL skips to the image lookup.
        // base_mobile.js gets no ETag.
        if (url.endsWith("ant_media_v1.0.0.5/main.css")) {
          mimeType = "text/css";
          eTag="W/\"5c6e9605-17c25\"";
        } else if (url.endsWith("js/base_mobile.js")) {
          mimeType = "application/javascript";
        } else if (url.endsWith("ant_media_v1.0.0.5/main.js")) {
          mimeType = "application/javascript";
          eTag="W/\"5c6e95fd-2b5e5\"";
        }

        // The database is checked here, but the content is read only on the first read() call. If
        // the entry is gone by then, or reading throws, the body ends empty and lastReadDBError
        // disables this path.
        if (!TextUtils.isEmpty(mimeType) && WebViewResourcesProvider.getInstance().getWebResource(url) != null) {

          PerformanceDataSender.getInstance().webViewUsingLocalResourceForDocId(mDocId, url);

          WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", new InputStream() {
            InputStream stream = null;


            @Override
            public int read() throws IOException {
              try {
                if (null == stream) {
                  WebViewResource resourceInDB = WebViewResourcesProvider.getInstance().getWebResource(urlInner);
                  if (resourceInDB == null) {
                    //ignore this time.
                    lastReadDBError = 1;
                    return -1;
                  }
                  String content = resourceInDB.getContent();
                  stream = new ByteArrayInputStream(content.getBytes(Charset.forName("UTF-8")));
                }
                return stream.read();
              } catch (Exception e) {
                lastReadDBError = 1;
              }
              return -1;
            }
          });

          Map<String, String> headers = new HashMap<String, String>();
          headers.put("ETAG", eTag);
          // A max-age of 86400 seconds lets the WebView reuse the local copy for one day.
          headers.put("cache-control", "max-age=86400");
          webResourceResponse.setResponseHeaders(headers);

          return webResourceResponse;
        }
      }
    }

    String imageId = getImageId(url);
    if (TextUtils.isEmpty(imageId)) {
      return null;
    }

    // If no cached file exists, null is returned and the WebView fetches the image from the
    // network. An unknown file type below does the same after closing the stream.
    String path = StorageUtil.getCacheFileName(imageId, 6, null);
    File file = new File(path);
    if (!file.exists()) {
      return null;
    }

    InputStream is = null;
    String type;
    try {
      is = new FileInputStream(file);
      type = FileUtil.getFileType(path);
      if (TextUtils.isEmpty(type)) {
        FileUtil.closeQuietly(is);
        return null;
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      FileUtil.closeQuietly(is);
      return null;
    }
    // Ownership of the open stream passes to the WebView.
    return new WebResourceResponse("image/" + type, "", is);
  }

  public void setDownloadEnabled(boolean downloadEnabled) {
    mDownloadDisabled = !downloadEnabled;
  }

  public boolean isDownloadDisabled() {
    return mDownloadDisabled;
  }

  public void setShouldLocalWebViewResources(boolean localResources) {
    mShouldUseLocalWebViewResources = localResources;
  }

  public interface PageListener {
    void onPageFinished();

    void onPageLoadError(int errorCode, String description, String failingUrl);

    void onPageCommitVisible();
  }
}
