/*
 * Base for one debug test entry: subclasses supply a stable id, a display name and a content view
 * built for a given parent. Two tests are equal when their ids match, so list lookups and removals
 * go by id.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

abstract public class AbsTest implements Serializable {

    private static final long serialVersionUID = 254269682161509287L;

    @NonNull
    public abstract String id();

    @NonNull
    public abstract String name();

    @NonNull
    public String desc() {
        return "他还没有想好如何表达自己~";
    }

    @NonNull
    public abstract View provideContentView(@NonNull Context context,
                                            @NonNull ViewGroup parent);

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals compares the id strings by content; any object that is not an AbsTest,
        // including null, is never equal.
        if (obj instanceof AbsTest) {
            return TextUtils.equals(id(), ((AbsTest) obj).id());
        }
        return false;
    }
}
