/*
 * Holds a ranking response as plain serializable beans: the top object carries a request id and a
 * list of Result groups, each Result carries kind and key strings plus a list of RankList entries,
 * and each RankList is a flat record of ids, titles, counts, a cover URL and names. All state sits
 * in private fields reached through getters and setters with no logic, so any list or string may
 * be null until set. Every class implements Serializable so a whole tree can be passed on as one
 * object, and @Keep stops code shrinking from removing or renaming them.
 */
package com.wellatro.apidatasource.api.xima.reponse;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class XimaRankData extends BaseBean implements Serializable {
    /**
     * Field names use underscores and the accessors keep that spelling, for example getRequest_id,
     * so renaming a field also changes the accessor names that callers use.
     */
    private String request_id;
    /**
     * Null until setResult is called or the object is filled, so callers must check before
     * iterating.
     */
    private List<Result> result;


    public String getRequest_id() {
        return request_id;

    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Static nested class, so a Result can be created and serialized without an enclosing
     * XimaRankData instance.
     */
    @Keep
    public static class Result implements Serializable {
        private String kind;
        private String key;
        /**
         * setRankList stores the caller's list reference as is, so later changes to that list show
         * through this object.
         */
        private List<RankList> rankList;

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<RankList> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankList> rankList) {
            this.rankList = rankList;
        }

        /**
         * Serializable on an outer class does not extend to its nested classes, so each nested
         * class declares it itself.
         */
        @Keep
        public static class RankList implements Serializable {

            /**
             * Numeric fields are primitives, so a value that was never set reads as 0 rather than
             * null and can't be told apart from an explicit zero.
             */
            private int rank_list_id;
            private String rank_title;
            private int rank_type;
            private String rank_sub_title;
            private int rank_period;
            private String rank_period_type;
            private int rank_item_num;
            private int rank_order_num;
            private String cover_url;
            private String rank_content_type;
            private int rank_first_item_id;
            private String rank_first_item_title;
            /**
             * rank_key and kind are separate from the key and kind of the enclosing Result;
             * nothing here copies one into the other, so each is set on its own.
             */
            private String rank_key;
            private String kind;

            public String getRank_key() {
                return rank_key;
            }

            public void setRank_key(String rank_key) {
                this.rank_key = rank_key;
            }

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public int getRank_list_id() {
                return rank_list_id;
            }

            public void setRank_list_id(int rank_list_id) {
                this.rank_list_id = rank_list_id;
            }

            public String getRank_title() {
                return rank_title;
            }

            public void setRank_title(String rank_title) {
                this.rank_title = rank_title;
            }

            public int getRank_type() {
                return rank_type;
            }

            public void setRank_type(int rank_type) {
                this.rank_type = rank_type;
            }

            public String getRank_sub_title() {
                return rank_sub_title;
            }

            public void setRank_sub_title(String rank_sub_title) {
                this.rank_sub_title = rank_sub_title;
            }

            public int getRank_period() {
                return rank_period;
            }

            public void setRank_period(int rank_period) {
                this.rank_period = rank_period;
            }

            public String getRank_period_type() {
                return rank_period_type;
            }

            public void setRank_period_type(String rank_period_type) {
                this.rank_period_type = rank_period_type;
            }

            public int getRank_item_num() {
                return rank_item_num;
            }

            public void setRank_item_num(int rank_item_num) {
                this.rank_item_num = rank_item_num;
            }

            public int getRank_order_num() {
                return rank_order_num;
            }

            public void setRank_order_num(int rank_order_num) {
                this.rank_order_num = rank_order_num;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getRank_content_type() {
                return rank_content_type;
            }

            public void setRank_content_type(String rank_content_type) {
                this.rank_content_type = rank_content_type;
            }

            public int getRank_first_item_id() {
                return rank_first_item_id;
            }

            public void setRank_first_item_id(int rank_first_item_id) {
                this.rank_first_item_id = rank_first_item_id;
            }

            public String getRank_first_item_title() {
                return rank_first_item_title;
            }

            public void setRank_first_item_title(String rank_first_item_title) {
                this.rank_first_item_title = rank_first_item_title;
            }

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


        }
    }
}
