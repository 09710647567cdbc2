/*
 * An empty event type whose class alone distinguishes it from the others.
 */
package com.wellatro.news.event.gallery;

import com.wellatro.news.event.IBaseEvent;

public class GalleryDownloadEvent implements IBaseEvent {
}
