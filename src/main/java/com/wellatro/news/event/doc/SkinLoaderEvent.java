/*
 * A data-free event type: receivers can react only to its class.
 */
package com.wellatro.news.event.doc;

import com.wellatro.news.event.IBaseEvent;

public class SkinLoaderEvent implements IBaseEvent {
}
