/*
 * Empty base event that the upload-video event subclasses share.
 */
package com.wellatro.news.event.uploadvideo;

import com.wellatro.news.event.IBaseEvent;

public class UploadVideoEvent implements IBaseEvent {
}
