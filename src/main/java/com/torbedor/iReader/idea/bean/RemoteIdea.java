package com.torbedor.iReader.idea.bean;

import com.alibaba.fastjson.JSON;

/**
 * An idea as the store's sync answer lists it: another reader's idea as the idea table keeps it;
 * the parser stamps it with its book, chapter, the offset (groupId) it is placed at, and whether
 * that offset is a percent.
 */
public class RemoteIdea extends ServerIdeaBean {

    public boolean isPercent;

    public static RemoteIdea fromJson(String json) {
        RemoteIdea idea = JSON.parseObject(json, RemoteIdea.class);
        return idea != null ? idea : new RemoteIdea();
    }
}
