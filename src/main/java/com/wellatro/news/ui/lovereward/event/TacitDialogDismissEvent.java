/*
 * Field-less IBaseEvent; the event type alone is the signal.
 */
package com.wellatro.news.ui.lovereward.event;

import com.wellatro.news.event.IBaseEvent;

public class TacitDialogDismissEvent implements IBaseEvent {
}
