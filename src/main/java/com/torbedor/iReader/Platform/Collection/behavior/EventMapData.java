package com.torbedor.iReader.Platform.Collection.behavior;

import android.support.v4.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The fields of a show or click event: where it happened (page, block) and on what (resource),
 * with extra values in ext.
 */
public class EventMapData {

    public String page_type;
    public String page_name;
    public String page_key;
    public String cli_res_type;
    public String cli_res_name;
    public String cli_res_id;
    public String cli_res_pos;
    public String block_type;
    public String block_name;
    public String block_id;
    public String block_pos;
    public String biz_type;
    public Map<String, String> ext;
    public List<ExposeBlock> blocks;

    /** The set fields by name, ext's values among them. */
    public ArrayMap<String, String> toMap() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        put(map, "page_type", page_type);
        put(map, "page_name", page_name);
        put(map, "page_key", page_key);
        put(map, "cli_res_type", cli_res_type);
        put(map, "cli_res_name", cli_res_name);
        put(map, "cli_res_id", cli_res_id);
        put(map, "cli_res_pos", cli_res_pos);
        put(map, "block_type", block_type);
        put(map, "block_name", block_name);
        put(map, "block_id", block_id);
        put(map, "block_pos", block_pos);
        put(map, "biz_type", biz_type);
        if (blocks != null) {
            JSONArray array = new JSONArray();
            for (ExposeBlock b : blocks) {
                JSONObject o = new JSONObject();
                try {
                    o.put("id", b.id).put("name", b.name).put("type", b.type).put("pos", b.pos);
                } catch (org.json.JSONException e) {
                    // plain values only
                }
                array.put(o);
            }
            map.put("blocks", array.toString());
        }
        if (ext != null) {
            for (Map.Entry<String, String> e : ext.entrySet()) {
                put(map, e.getKey(), e.getValue());
            }
        }
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
