/*
 * Builds the update-like query map. List setters join their items with semicolons into one string,
 * and buildMap adds each value that is non-empty. Setters return the same instance, so calls chain
 * after prepare.
 */
package com.wellatro.apidatasource.api.doc.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateLikeQueryBuilder {
    private String uids;
    private String opt;
    private String addtags;
    private String rmtags;

    public static UpdateLikeQueryBuilder prepare() {
        return new UpdateLikeQueryBuilder();
    }

    /**
     * Unlike addtags and rmtags, this setter has no guard. A null list throws
     * NullPointerException, and an empty one throws IndexOutOfBoundsException at get(0). Example:
     * [a, b, c] becomes a;b;c.
     */
    public UpdateLikeQueryBuilder uids(List<String> uids) {
        String joined = uids.get(0);
        for (int i = 1; i < uids.size(); i++) {
            joined += ";";
            joined += uids.get(i);
        }
        this.uids = joined;
        return this;
    }

    public UpdateLikeQueryBuilder opt(String opt) {
        this.opt = opt;
        return this;
    }

    /**
     * A null or empty list leaves any earlier value in place rather than clearing it. A one-item
     * list [x] becomes x with no separator.
     */
    public UpdateLikeQueryBuilder addtags(List<String> addtags) {
        if (addtags != null && addtags.size() > 0) {
            String joined = addtags.get(0);
            for (int i = 1; i < addtags.size(); i++) {
                joined += ";";
                joined += addtags.get(i);
            }
            this.addtags = joined;
        }
        return this;
    }

    public UpdateLikeQueryBuilder rmtags(List<String> rmtags) {
        if (rmtags != null && rmtags.size() > 0) {
            String joined = rmtags.get(0);
            for (int i = 1; i < rmtags.size(); i++) {
                joined += ";";
                joined += rmtags.get(i);
            }
            this.rmtags = joined;
        }
        return this;
    }

    /**
     * Any key left out of the map is not sent, so opt, addtags and rmtags may each be absent from
     * the request.
     */
    public Map<String, String> buildMap() {
        Map<String, String> options = new HashMap<>();
        if (!TextUtils.isEmpty(uids)) {
            options.put("uids", uids);
        }
        if (!TextUtils.isEmpty(opt)) {
            options.put("opt", opt);
        }
        if (!TextUtils.isEmpty(addtags)) {
            options.put("addtags", addtags);
        }
        if (!TextUtils.isEmpty(rmtags)) {
            options.put("rmtags", rmtags);
        }
        return options;
    }
}
