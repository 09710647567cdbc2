/*
 * Lists one fresh instance of each online config group. OnlineConfigManager registers only what
 * this returns, so a new group takes effect only once it is added here.
 */
package com.wellatro.news.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A trivial utility to legal create IGroupConfig instances
 */
public final class GroupConfigCreator {

    public static List<Object> createGlobalList() {
        List<Object> experimentList = new ArrayList<>();
        experimentList.add(new YouzuConfig());
        experimentList.add(new ImageConfig());
        experimentList.add(new FeatConfig());
        experimentList.add(new PushContentStyleConfig());
        experimentList.add(new ChameleonConfig());
        return experimentList;
    }
}
