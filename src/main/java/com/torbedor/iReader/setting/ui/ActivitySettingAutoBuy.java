package com.torbedor.iReader.setting.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the online books of the shelf, each with a switch for buying its next chapters
 * automatically (AutoBuyAdapter).
 */
public class ActivitySettingAutoBuy extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setNavigationIconDefault();
        titleBar.setNavigationOnClickListener(new AutoBuyCloseListener(this));
        titleBar.setTitle(R.string.setting_auto_buy);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.general_titlebar_height)));
        ListView list = new ListView(this);
        list.setAdapter(new AutoBuyAdapter(this, loadOnlineBooks()));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    /** The shelf's books that have an online id, as {BookName, BookId}. */
    static JSONArray loadOnlineBooks() {
        JSONArray array = new JSONArray();
        Cursor c = null;
        try {
            c = DBAdapter.getInstance().queryAllBookWithoutCategory();
            while (c != null && c.moveToNext()) {
                int bookId = c.getInt(c.getColumnIndex("bookid"));
                if (bookId > 0) {
                    JSONObject book = new JSONObject();
                    book.put("BookName", c.getString(c.getColumnIndex("name")));
                    book.put("BookId", bookId);
                    array.put(book);
                }
            }
        } catch (JSONException e) {
            // a row that can't be written is left out
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return array;
    }
}
