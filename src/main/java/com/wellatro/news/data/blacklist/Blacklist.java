package com.wellatro.news.data.blacklist;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the blocked-user list read by Gson from the blocklist field, and offers lookups and edits
 * by utk.
 */
@Keep
public class Blacklist extends BaseBean {

    @SerializedName(value = "blocklist")
    private List<BlacklistUser> users;

    public List<BlacklistUser> getUsers() {
        return users;
    }

    public void setUsers(List<BlacklistUser> users) {
        this.users = users;
    }

    public boolean isEmpty() {
        return users == null || users.isEmpty();
    }

    /**
     * True as soon as any user reports isDirty; a null or empty list gives false.
     */
    public boolean hasDirtyUsers() {
        if (!isEmpty()) {
            for (BlacklistUser user : users) {
                if (user.isDirty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containUser(String utk) {
        if (!isEmpty() && !TextUtils.isEmpty(utk)) {
            for (BlacklistUser user: users) {
                if (TextUtils.equals(user.getUtk(), utk)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null list is created first; otherwise a utk already present is not added twice. New
     * entries are built from the utk alone.
     */
    public void addDirtyUser(String utk) {
        if (users == null) {
            users = new ArrayList<>();
        } else if (containUser(utk)) {
            return;
        }
        users.add(new BlacklistUser(utk));
    }

    public void removeUser(String utk) {
        if (isEmpty()) {
            return;
        }
        for (BlacklistUser user: users) {
            if (TextUtils.equals(user.getUtk(), utk)) {
                // Removing during the for-each works only because the method returns right away,
                // before the iterator advances again.
                users.remove(user);
                return;
            }
        }
    }

    /**
     * Replaces a missing list with an empty one, so getUsers returns a list once this has run.
     */
    @Override
    public void postProcess() {
        if (users == null) {
            users = new ArrayList<>();
        }
    }
}
