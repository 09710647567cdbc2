/*
 * Test panel with two rows that toggle a host redirect in the map list shared through LocalDNS:
 * the A1 row maps the a3 address to a1, and the A3 row maps a1 to a3. Clicks add or remove IPMap
 * entries in that list, check reads the list the way a lookup would to see which redirect applies,
 * and checkMapState redraws both check icons from that result. Turning one direction on deletes
 * the reverse entry, so the two stay exclusive. The panel registers as a lifecycle observer so the
 * icons are re-synced when the host resumes.
 */
package com.wellatro.news.test.module.network;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.api.networkmanager.LocalDNS;
import com.wellatro.news.api.networkmanager.data.IPMap;
import com.wellatro.news.api.networkmanager.data.IPRecord;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.LabelTest;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

public class SwitchServerQuicklyTest extends LabelTest implements LifecycleObserver {

    /**
     * Both addresses are parsed as URLs and reduced to IPRecords through IPRecord.extractFromURL
     * before any list lookup or comparison.
     */
    private static final String A1 = "http://a1.news.example";
    private static final String A3 = "http://a3.news.example";
    private static final long serialVersionUID = -5731784058790929778L;

    private View mA1LinearLayout;
    private View mA3LinearLayout;
    private ImageView mA1CheckImageView;
    private ImageView mA3CheckImageView;

    @Override
    protected View provideContentViewUnderLabel(final Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.switch_server_quickly, parent, false);
        mA1LinearLayout = view.findViewById(R.id.a1_linear_layout);
        mA3LinearLayout = view.findViewById(R.id.a3_linear_layout);
        mA1CheckImageView = view.findViewById(R.id.a1_check_image_view);
        mA3CheckImageView = view.findViewById(R.id.a3_check_image_view);

        mA1LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning a3 -> a1 on adds a fresh entry, deletes any a1 -> a3 entry so only one
                // direction is set, and resets the A3 icon; if it already applies, only the a3 ->
                // a1 entry is removed.
                if (!check(A3, A1)) {
                    LocalDNS.getInstance().getMapList().add(getIpMap(A3, A1));
                    mA1CheckImageView.setImageDrawable(ImageUtil.getIconSelectDrawable());
                    deleteMap(A1, A3);
                    mA3CheckImageView.setImageResource(R.drawable.check);
                    ToastUtils.showShort(context,"已开启a3 -> a1域名转换");
                } else {
                    deleteMap(A3, A1);
                    mA1CheckImageView.setImageResource(R.drawable.check);
                    ToastUtils.showShort(context,"已关闭a3 -> a1域名转换");
                }
            }
        });

        mA3LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the A1 handler with the roles of a1 and a3 swapped.
                if (!check(A1, A3)) {
                    LocalDNS.getInstance().getMapList().add(getIpMap(A1, A3));
                    mA3CheckImageView.setImageDrawable(ImageUtil.getIconSelectDrawable());
                    deleteMap(A3, A1);
                    mA1CheckImageView.setImageResource(R.drawable.check);
                    ToastUtils.showShort(context,"已开启a1 -> a3域名转换");
                } else {
                    deleteMap(A1, A3);
                    mA3CheckImageView.setImageResource(R.drawable.check);
                    ToastUtils.showShort(context,"已关闭a1 -> a3域名转换");
                }
            }
        });

        // Must run after the four views are bound, because it writes both check icons.
        checkMapState();

        // Only a LifecycleOwner context gets the ON_RESUME re-sync; for any other context the
        // icons show the list only as it stood when the view was built.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner handler = (LifecycleOwner) context;
            handler.getLifecycle().addObserver(this);
        }

        return view;

    }

    /**
     * a3 -> a1 is tested first and wins: when it applies, the a1 -> a3 entry is deleted and the A3
     * icon shown off even if that entry existed, so a list holding both collapses to a3 -> a1.
     */
    private void checkMapState() {
        boolean isA3ToA1 = false;

        if (check(A3, A1)) {
            isA3ToA1 = true;
            mA1CheckImageView.setImageDrawable(ImageUtil.getIconSelectDrawable());
        } else {
            mA1CheckImageView.setImageResource(R.drawable.check);
        }

        if (isA3ToA1) {
            deleteMap(A1, A3);
            mA3CheckImageView.setImageResource(R.drawable.check);
        } else if (check(A1, A3)) {
            mA3CheckImageView.setImageDrawable(ImageUtil.getIconSelectDrawable());
        } else {
            mA3CheckImageView.setImageResource(R.drawable.check);
        }
    }

    /**
     * Removes only the first entry, scanning front to back, whose from and to match input and out,
     * whatever its expiry; a malformed URL makes it a no-op.
     */
    private static void deleteMap(String input, String out) {
        IPRecord inputRecord = null;
        IPRecord outRecord = null;
        try {
            inputRecord = IPRecord.extractFromURL(new URL(input));
            outRecord = IPRecord.extractFromURL(new URL(out));
        } catch (MalformedURLException e) {
            LogUtils.printStackTrace(e);
        }
        if (inputRecord == null || outRecord == null) {
            return;
        }

        List<IPMap> list = LocalDNS.getInstance().getMapList();
        Iterator<IPMap> it = list.iterator();

        while (it.hasNext()) {
            IPMap ipMap = it.next();
            if (ipMap.from.isSame(inputRecord) && ipMap.to.isSame(outRecord)) {
                it.remove();
                break;
            }
        }
    }

    @Override
    public String id() {
        return "switchServerQuickly";
    }

    @Override
    public String name() {
        return "快速切换服务器";
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        checkMapState();
    }

    /**
     * Scanning from the end, the last non-expired entry from input wins; failing that, the expired
     * entry with the largest expiredTs is used; entries mapping a record to itself are skipped.
     * Example: at current 1000, entries A3->A1 expiring at 500 and A3->A3 expiring at 2000 give no
     * active match, since the second is a self-map, so the expired one is chosen and check(A3, A1)
     * returns true.
     */
    private boolean check(String inputAddress, String outAddress) {
        IPRecord input = null;
        IPRecord out = null;
        try {
            input = IPRecord.extractFromURL(new URL(inputAddress));
            out = IPRecord.extractFromURL(new URL(outAddress));
        } catch (MalformedURLException e) {
            LogUtils.printStackTrace(e);
        }
        if (input == null || out == null) {
            return false;
        }

        int activeIndex = -1;
        int expiredIndex = -1;
        // Starting at 0 means an expired entry counts only if its expiredTs is positive.
        long expiredTs = 0;

        long current = System.currentTimeMillis();
        List<IPMap> ipMapList = LocalDNS.getInstance().getMapList();
        for (int i = ipMapList.size() - 1; i >= 0; i--) {

            IPMap ipMap = ipMapList.get(i);
            if (ipMap.from.isSame(input) && !ipMap.from.isSame(ipMap.to)) {
                if (ipMap.expiredTs > current) {
                    // the first valid element always use
                    activeIndex = i;
                    break;
                } else if (ipMap.expiredTs > expiredTs) {
                    // find expired IPMap and use the last to expire
                    expiredTs = ipMap.expiredTs;
                    expiredIndex = i;
                }
            }

        }
        IPRecord targetIP = null;
        if (activeIndex >= 0) {
            IPMap validIPMap = ipMapList.get(activeIndex);
            targetIP = validIPMap.to;
        } else if (expiredIndex >= 0) {
            IPMap validIPMap = ipMapList.get(expiredIndex);
            targetIP = validIPMap.to;
        }
        if (targetIP != null) {
            return targetIP.isSame(out);
        }

        return false;
    }

    /**
     * Maps the first URL's record to the second's, expiring 100 minutes from now (100 * 60 * 1000
     * = 6,000,000 ms); returns null if either URL is malformed.
     */
    private static IPMap getIpMap(String a3, String a1) {
        IPRecord input = null;
        IPRecord out = null;
        try {
            input = IPRecord.extractFromURL(new URL(a3));
            out = IPRecord.extractFromURL(new URL(a1));
            long expired = 100 * 60 * 1000;
            return new IPMap(input, out, System.currentTimeMillis() + expired, false, 7);
        } catch (MalformedURLException e) {
            LogUtils.printStackTrace(e);
        }
        return null;
    }
}
