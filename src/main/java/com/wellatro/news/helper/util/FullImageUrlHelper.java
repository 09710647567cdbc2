/*
 * Turns a source image url into a request url on IMAGE_SITE_URL by appending, in order, the url
 * (URL-encoded when it starts with "http"), a format value, a size token chosen by an int code,
 * and a net parameter. The five-argument getFullUrl only packs its arguments into a
 * RequestImageInfo and hands them to the RequestImageInfo overload, which does the main work.
 * Direct urls go through checkDirectUrl instead. getStaticUrl first asks ImageUtils whether the
 * url is internal and, if so, puts the encoded url last, after url=.
 */
package com.wellatro.news.helper.util;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.YdImageLoader;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NewNetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds request URLs for the image API: the source url, the image format and size,
 * and the current network type ("wifi" or "2g") are appended as parameters.
 */
public class FullImageUrlHelper {
    /**
     * Prefix shared by every builder here, and by checkDirectUrl for direct urls that are not
     * absolute.
     */
    private static final String IMAGE_SITE_URL = "http://i3.imagehost.example/image/";
    /**
     * Stays null until the first isDirectUrl call compiles it; later calls reuse it.
     */
    private static Pattern sPattern;

    /**
     * No ctype is given to the builder here, so any ctype in the result comes from
     * RequestImageInfo's own default.
     */
    public static String getFullUrl(String url, ImageFormat format, int imageSize, boolean isDirectUrl,
                                    String customsize) throws UnsupportedEncodingException {
        RequestImageInfo image = RequestImageInfo.newBuilder()
                .requestUrl(url)
                .imageFormat(format)
                .imageSize(imageSize)
                .directUrl(isDirectUrl)
                .customizedImageSize(customsize)
                .build();

        return getFullUrl(image);
    }

    public static String getFullUrl(RequestImageInfo imageInfo) {
        String url = imageInfo.getRequestUrl();
        ImageFormat format = imageInfo.getImageFormat();
        int imageSize = imageInfo.getImageSize();
        String category = imageInfo.getCtype();
        boolean isDirectUrl = imageInfo.isIsDirectUrl();
        String customsize = imageInfo.getCustomizedImageSize();

        // size 5 means a customized size, which must then be given
        if (url == null || TextUtils.isEmpty(url)
                || (imageSize == 5 && TextUtils.isEmpty(customsize))) {
            // Bad input yields an empty string rather than null.
            return "";
        }

        if (isDirectUrl) {
            // A direct url gets no encoding and no parameters at all, not even net or ctype.
            return checkDirectUrl(url);
        }

        StringBuilder apiSite = new StringBuilder();
        apiSite.append(IMAGE_SITE_URL);
        // Encoding turns any '?' into %3F, so the '&' branch below is reached only by a relative
        // url that is appended raw and already has a query.
        if (url.startsWith("http")) {
            try {
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Building goes on with the unencoded url.
                LogUtils.printStackTrace(e);
            }
        }
        apiSite.append(url);
        if (url.lastIndexOf('?') != -1) {
            apiSite.append('&');
        } else {
            apiSite.append('?');
        }

        // GIF requests carry neither format nor size. An unlisted size code appends nothing, so
        // net= follows format.value directly.
        if (format != ImageFormat.GIF) {
            apiSite.append(format.value);
            switch (imageSize) {
                case 1:
                    apiSite.append("1000x500&");
                    break;
                case 6:
                    apiSite.append("580x000&");
                    break;
                case 7:
                    apiSite.append("960x000&");
                    break;
                case 2:
                    apiSite.append("290x150&");
                    break;
                case 9:
                    apiSite.append("360x300&");
                    break;
                case 8:
                    apiSite.append("200x200&");
                    break;
                case 3:
                    apiSite.append("219x146&");
                    break;
                case 4:
                    apiSite.append("136x136&");
                    break;
                case 5:
                    // The custom size is appended as-is, so it must end in '&' like the fixed
                    // tokens, or net= runs into it.
                    apiSite.append(customsize);
                    break;
                case 11:
                    apiSite.append("420x630&");
                    break;
            }
        }

        // Only network type 1 gives "wifi"; every other value gives "2g".
        apiSite.append("net=").append(NewNetworkUtil.getActiveNetworkType() == 1 ? "wifi" : "2g");

        // ctype is added only when it is non-empty, and always last.
        if (!TextUtils.isEmpty(category)) {
            apiSite.append("&ctype=").append(category);
        }

        return apiSite.toString();
    }

    /**
     * Absolute urls pass through unchanged. Anything else gets the site prefix, and if a report
     * callback is registered it is also sent the raw value.
     */
    private static String checkDirectUrl(String directUrl) {
        String tempUrl;
        if (directUrl.startsWith("http")) {
            tempUrl = directUrl;
        } else if (YdImageLoader.getSettings().getOnImageReportCallback() != null) {
            tempUrl = IMAGE_SITE_URL + directUrl;
            YdImageLoader.getSettings().getOnImageReportCallback()
                    .onReportInvalidDirectUrl(directUrl);
        } else {
            tempUrl = IMAGE_SITE_URL + directUrl;
        }
        return tempUrl;
    }

    /**
     * 判断是否是直接请求服务器上的图片链接
     */

    public static boolean isDirectUrl(CharSequence url) {
        // An empty url counts as direct. Otherwise true means the url does not match the si<digit>
        // host pattern, over http or https.
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (null == sPattern) {
            sPattern = Pattern.compile("http(s)?://si[0-9]\\.imagehost\\.example/.*");
        }
        Matcher matcher = sPattern.matcher(url);
        return !matcher.matches();
    }

    /**
     * Always builds a JPEG request with "?" and no ctype. Example: width 300 and height 200 append
     * "300x200&". It returns null, not "", on empty input or an encoding failure.
     */
    public static String getFullUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        StringBuilder apiSite = new StringBuilder();
        apiSite.append(IMAGE_SITE_URL);

        if (url.startsWith("http")) {
            try {
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.printStackTrace(e);
                return null;
            }
        }
        apiSite.append(url);
        apiSite.append('?');
        apiSite.append(ImageFormat.JPEG.value);
        apiSite.append(String.format("%dx%d&", width, height));
        apiSite.append("net=");
        int type = NewNetworkUtil.getActiveNetworkType();
        apiSite.append(type == 1 ? "wifi" : "2g");
        return apiSite.toString();
    }

    /**
     * Returns url unchanged when it is empty, when the switch is off, or when ImageUtils finds it
     * is not internal.
     */
    public static String getStaticUrl(String url, boolean ydCDNSwitch, ImageFormat imageFormat, int imageSize,
                                      String... customizedSize) {
        if (url == null || TextUtils.isEmpty(url)) {
            return url;
        }

        if (!ydCDNSwitch) {
            return url;
        }

        if (!ImageUtils.isInternalImageUrl(url)) {
            return url;
        }

        StringBuilder sb = new StringBuilder();
        // Used only when imageFormat is null: WEBP from API 17 on, JPEG below.
        ImageFormat defaultFormat =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? ImageFormat.WEBP :
                        ImageFormat.JPEG;
        sb.append(IMAGE_SITE_URL);
        sb.append(imageFormat == null ? defaultFormat.value : imageFormat.value);
        // Unlike getFullUrl, an unlisted code falls back to 219x146&, and code 11 also takes that
        // default here.
        switch (imageSize) {
            case 1:
                sb.append("1000x500&");
                break;
            case 6:
                sb.append("580x000&");
                break;
            case 7:
                sb.append("960x000&");
                break;
            case 8:
                sb.append("200x200&");
                break;
            case 2:
                sb.append("290x150&");
                break;
            case 3:
                sb.append("219x146&");
                break;
            case 4:
                sb.append("136x136&");
                break;
            case 9:
                sb.append("360x300&");
                break;
            case 5:
                // Without a usable first custom size, nothing is appended and url= follows the
                // format directly.
                if (customizedSize != null && customizedSize.length > 0 && !TextUtils.isEmpty(customizedSize[0])) {
                    sb.append(customizedSize[0]);
                }
                break;
            default:
                sb.append("219x146&");
        }
        sb.append("url=");
        try {
            sb.append(URLEncoder.encode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.printStackTrace(e);
            // An encoding failure returns the original url, as if no rewrite applied.
            return url;
        }
        return sb.toString();
    }
}
