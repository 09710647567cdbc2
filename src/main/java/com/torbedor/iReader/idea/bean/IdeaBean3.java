package com.torbedor.iReader.idea.bean;

import com.alibaba.fastjson.JSON;

/**
 * One idea of the store's idea list, read from its JSON entry (another reader's idea, with its
 * author and likes); the list stamps it with its book, chapter and percent.
 */
public class IdeaBean3 extends ServerIdeaBean {

    public long id;
    public double percent;
    public boolean percentBased;
    public String remark;
    public String summary;

    public static IdeaBean3 fromJson(String json) {
        IdeaBean3 bean = JSON.parseObject(json, IdeaBean3.class);
        return bean != null ? bean : new IdeaBean3();
    }
}
