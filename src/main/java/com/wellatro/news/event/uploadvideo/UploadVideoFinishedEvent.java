package com.wellatro.news.event.uploadvideo;

/**
 * 上传视频结束
 *
 */
public class UploadVideoFinishedEvent extends UploadVideoEvent {

}
