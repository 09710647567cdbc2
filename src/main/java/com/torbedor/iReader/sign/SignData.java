/*
 * Holds one sign-in snapshot and keeps two lists in step: tipList of SignTip objects and
 * tipShowList of their names. getTipShowList rebuilds the names lazily, while addTip and removeTip
 * edit both lists at matching positions. When no tip is present, a placeholder with an empty id is
 * inserted, and its text is chosen by isSigned. The list holds at most five entries. One displaced
 * tip is parked in fallbackTip and restored when a slot frees up.
 */
package com.torbedor.iReader.sign;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SignData implements Serializable {
    public boolean isSigned;
    public String userId;
    public String dateStr;
    /**
     * This default applies only when the object is built directly. SignHelper.parseSignData
     * overwrites it with the server's "cacheTime", which becomes 0 when that key is absent.
     */
    public int cacheTime = 1200;
    public long serverTime;
    public boolean isDefault;
    public List<SignTip> tipList;
    private List<String> tipShowList;
    /**
     * Tip pushed out of the last slot by addTip when the list was full. removeTip appends it back
     * once the list drops below five.
     */
    private SignTip fallbackTip;
    public String buttonIconUrl;
    public String buttonText;
    public String buttonUrl;
    public String tipListStr;

    /**
     * Field names map one-to-one to JSON keys through fastjson. An empty id is what addTip treats
     * as a placeholder.
     */
    public static class SignTip {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "remainCount")
        public int remainCount;

        public SignTip(String id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }
    }

    @Override
    public String toString() {
        return "SignData{" +
                "is_signed=" + this.isSigned +
                ", userId='" + this.userId + '\'' +
                ", isDefault=" + this.isDefault +
                ", buttonIconUrl='" + this.buttonIconUrl + '\'' +
                ", buttonText='" + this.buttonText + '\'' +
                ", buttonUrl='" + this.buttonUrl + '\'' +
                ", tipList=" + this.tipList +
                ", tipShowList=" + this.tipShowList +
                ", tipListStr='" + this.tipListStr + '\'' +
                '}';
    }

    public List<String> getTipShowList() {
        if (tipShowList == null) {
            tipShowList = new ArrayList<String>();
        }
        if (tipList == null) {
            tipList = new ArrayList<SignTip>();
        }
        // The names are rebuilt when the counts differ or tipList is empty. Null tips are skipped,
        // so a list that contains a null keeps the counts unequal and is rebuilt on every call.
        if (tipShowList.size() != tipList.size() || tipList.size() == 0) {
            if (tipList.size() == 0) {
                SignTip tip = new SignTip("", APP.getString(isSigned ? R.string.sign_tip : R.string.not_sing_tip), URL.URL_SIGN_JUMP_DEFAULT);
                tipList.add(tip);
            }
            tipShowList.clear();
            Iterator<SignTip> iterator = tipList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                SignTip tip = iterator.next();
                if (tip != null) {
                    tipShowList.add(tip.name);
                }
            }
        }
        return tipShowList;
    }

    public void addTip(SignTip tip, int index) {
        if (index < 0) {
            return;
        }
        if (tipList == null) {
            tipList = new ArrayList<SignTip>();
        }
        if (tipShowList == null) {
            tipShowList = new ArrayList<String>();
        }
        // The whole list is cleared, real tips included, if even one entry has an empty id. The
        // incoming tip then starts a fresh list.
        if (tipList.size() > 0) {
            // Placeholder tips (without id) are dropped once a real tip arrives
            boolean hasClear = false;
            Iterator<SignTip> iterator = tipList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                SignTip existing = iterator.next();
                if (TextUtils.isEmpty(existing.id)) {
                    hasClear = true;
                }
            }
            if (hasClear) {
                tipList.clear();
                tipShowList.clear();
            }
        }
        // At five or more entries the last slot is overwritten instead of the list growing. For
        // example, with ids A..E, adding F gives A,B,C,D,F and parks E in fallbackTip. A tip whose
        // id equals the replaced one leaves fallbackTip untouched.
        if (tipList.size() >= 5) {
            SignTip oldTip = tipList.set(tipList.size() - 1, tip);
            if (oldTip != null && !TextUtils.equals(oldTip.id, tip.id)) {
                fallbackTip = oldTip;
            }
            tipShowList.set(tipShowList.size() - 1, tip.name);
            return;
        }
        tipList.add(tip);
        tipShowList.add(tip.name);
    }

    public void removeTip(SignTip tip) {
        if (tip == null || tipList == null || tipList.size() == 0) {
            return;
        }
        // Scans from the end, so if several tips share the id only the last one is removed. The
        // same index is removed from tipShowList when that list is long enough.
        int removedIndex = -1;
        int i = tipList.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            if (TextUtils.equals(tipList.get(i).id, tip.id)) {
                tipList.remove(i);
                removedIndex = i;
                break;
            }
            i--;
        }
        if (removedIndex >= 0 && tipShowList.size() > removedIndex) {
            tipShowList.remove(removedIndex);
        }
        // An emptied list gets the placeholder back. Otherwise a parked fallbackTip refills the
        // freed slot, so A,B,C,D,F minus C becomes A,B,D,F,E.
        if (tipList.size() == 0) {
            SignTip placeholder = new SignTip("", APP.getString(isSigned ? R.string.sign_tip : R.string.not_sing_tip), URL.URL_SIGN_JUMP_DEFAULT);
            tipList.add(placeholder);
            tipShowList.add(placeholder.name);
        } else if (tipList.size() < 5 && fallbackTip != null) {
            tipList.add(fallbackTip);
            tipShowList.add(fallbackTip.name);
            fallbackTip = null;
        }
    }
}
