package com.wellatro.news.data.payfm;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One line of an order: the paid resource ("album<id>" or "track<album id>-<track id>") and how
 * many of it. An order's lines go to the server as one JSON array.
 */
public class CreateOrderDetail implements Serializable {

    @SerializedName("rid")
    public String rid;

    @SerializedName("count")
    public int count;

    public CreateOrderDetail(String rid, int count) {
        this.rid = rid;
        this.count = count;
    }

    /** For example [{"rid":"album12","count":1}]. */
    public static String toJsonArray(List<? extends CreateOrderDetail> details) {
        return new Gson().toJson(details);
    }
}
