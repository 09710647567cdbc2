package com.wellatro.news.event.uploadvideo;

/**
 * 视频卡片已经入库
 *
 */
public class UploadVideoInsertedEvent extends UploadVideoEvent {

}
