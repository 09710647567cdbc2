package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

// 用户标签 添加或删除了标签 通知
public class InterestChangeEvent implements IBaseEvent {

}
