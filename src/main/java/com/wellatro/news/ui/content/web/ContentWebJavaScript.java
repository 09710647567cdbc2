/*
 * Holds JavaScript that the app runs in the loaded article page through WebView.loadUrl with the
 * javascript: scheme. IMAGE_INIT runs once per page, guarded by android.imgInit. It finds the divs
 * with class img-wrap through a page-provided $ function and adds scrollTop to each top so
 * positions are document-relative. It stores them as {'pics':[...]}, the first format
 * ContentWebPicInfo.parse reads. Its showPic returns -1 for an index out of range, otherwise the
 * margin that centres the image, e.g. page height 800 and image height 300 give 250.
 */
package com.wellatro.news.ui.content.web;

import android.webkit.WebView;

@SuppressWarnings("unused")
public final class ContentWebJavaScript {
    // 获取图片位置信息，存储在变量strPicsInfo中
    final static String IMAGE_INIT = "javascript:if(android && !android.imgInit){"
            + "android.scrollTop = document.body.scrollTop;"
            + "android.picsInfo = function () {" // 图片信息
            + "var contentPics = $('div').toArray().filter(function (x) {return x.classList.contains('img-wrap')});"
            + "if (contentPics == undefined) {return undefined;}"
            + "var arr = [];"
            + "contentPics.forEach(function (p) {"
            + "var rect = p.getBoundingClientRect();"
            + "var scrollTop = document.body.scrollTop;"
            + "var obj = {'left': rect.left, 'top': rect.top + scrollTop, 'width': rect.width, 'height': rect.height};"
            + "arr.push(obj);});"
            + "android.strPicsInfo = JSON.stringify({'pics':arr});return arr;}();" // 字符串上传过去
            + "android.pageHeight = document.documentElement.clientHeight;" // 页面高度
            + "android.showPic = function (index) {"  // 让图片居中
            + "if (index >= android.picsInfo.length || index < 0) {return -1;} "
            + "var topMargin = (android.pageHeight - android.picsInfo[index].height) / 2; "
            + "var offset = android.picsInfo[index].top - topMargin;"
            + "offset = offset < 0 ? 0 : offset;"
            + "return topMargin;};"
            + "android.imgInit = true;};"
            + "void(0);";

    /**
     * Passes the stored picture JSON, showPic(index) and openSlide to the page's
     * android._picClickInfo when it exists, so IMAGE_INIT must already have run on this page.
     */
    public static void callShowPic(WebView webView, int index, boolean openSlide) {
        // 调用安卓端接口
        final String fetchJs = "javascript:android&&android._picClickInfo&&android._picClickInfo(android.strPicsInfo,android.showPic("
                + index + ")," + openSlide + ");void(0);";
        webView.loadUrl(fetchJs);
    }

    /**
     * 动态给WebView添加高度
     */
    public static void dynamicHeightAdjustForWebview(WebView webView) {
        // 获取栏目内文scrollHeight高度，用于动态扩大WebView高度
        final String dynamicHeightAdjustJs = "javascript:(function() {var content_main = document.getElementById('main');if (content_main != null) { var content_scroll_height = content_main.scrollHeight;window.container.getContentHeight( content_scroll_height ); }})();void(0);";
        // Sends the scrollHeight of the element with id main to window.container.getContentHeight
        // so the WebView can grow to fit; pages without that element send nothing.
        webView.loadUrl(dynamicHeightAdjustJs);
    }
}
