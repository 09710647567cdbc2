package com.wellatro.news.event;

/**
 * @description : 显示看图页面dialog
 */
public class ShowImageDialogEvent {
}
