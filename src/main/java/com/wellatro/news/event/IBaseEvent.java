package com.wellatro.news.event;

/**
 * @description : 用来统一Event接口,进行约束
 */
public interface IBaseEvent {
}
