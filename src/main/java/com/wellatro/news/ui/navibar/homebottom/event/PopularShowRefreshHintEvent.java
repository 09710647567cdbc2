/*
 * An event with no payload; posting it is the whole signal.
 */
package com.wellatro.news.ui.navibar.homebottom.event;

import com.wellatro.news.event.IBaseEvent;

public class PopularShowRefreshHintEvent implements IBaseEvent {

}
