/*
 * Keeps a process-wide record of the selected chapter indices for each book key, and runs the
 * network check that comes before chapter work. Every selection method locks the same static
 * LinkedHashMap, but the lists that getSelectedChapters hands out are used outside that lock.
 * checkNetworkAndShowAlert reports its outcome through NetworkChoiceCallback. On the alert path,
 * the final answer arrives later from the dialog.
 */
package com.torbedor.iReader.cartoon.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChapterSelectionHelper {

    public static final String CHAPTER_EDIT_TAG = "Cartoon_Chapter_Edit";
    public static final String DOWNLOAD_EDIT_TAG = "Cartoon_Download_Edit";

    /**
     * Keyed by book key, and each value is the list of selected chapter indices. A key is absent
     * until its first add or set.
     */
    private static final LinkedHashMap<String, ArrayList<Integer>> selectedChaptersByBook = new LinkedHashMap<>();


    public static final boolean isChapterSelected(String bookKey, int i) {
        synchronized (selectedChaptersByBook) {
            if (selectedChaptersByBook.containsKey(bookKey)) {
                return selectedChaptersByBook.get(bookKey).contains(i);
            }
            return false;
        }
    }

    public static final ArrayList<Integer> getSelectedChapters(String bookKey) {
        synchronized (selectedChaptersByBook) {
            // Returns the stored list itself, not a copy, or null for a book with no entry.
            return selectedChaptersByBook.get(bookKey);
        }
    }

    public static final void addSelectedChapter(String bookKey, int i) {
        synchronized (selectedChaptersByBook) {
            if (selectedChaptersByBook.containsKey(bookKey)) {
                // There is no duplicate check: adding 5 twice stores 5 twice, and one later
                // removal leaves one 5.
                selectedChaptersByBook.get(bookKey).add(i);
            } else {
                ArrayList<Integer> selections = new ArrayList<>();
                selections.add(i);
                selectedChaptersByBook.put(bookKey, selections);
            }
        }
    }

    public static final void setSelectedChapters(String bookKey, ArrayList<Integer> indices) {
        synchronized (selectedChaptersByBook) {
            ArrayList<Integer> list;
            if (selectedChaptersByBook.containsKey(bookKey)) {
                list = selectedChaptersByBook.get(bookKey);
            } else {
                list = new ArrayList<>();
            }
            // The map ends up holding the caller's own list, so later add and remove calls change
            // the caller's list.
            if (list != indices) {
                list.clear();
                list.addAll(indices);
            }
            selectedChaptersByBook.put(bookKey, indices);
        }
    }

    public static final void removeSelectedChapter(String bookKey, Integer i) {
        synchronized (selectedChaptersByBook) {
            if (selectedChaptersByBook.containsKey(bookKey)) {
                // The Integer parameter selects remove(Object), which drops the first entry equal
                // to the value rather than the element at that position.
                selectedChaptersByBook.get(bookKey).remove(i);
            }
        }
    }

    public static final void clearSelectedChapters(String bookKey) {
        synchronized (selectedChaptersByBook) {
            selectedChaptersByBook.remove(bookKey);
        }
    }

    public static final void checkNetworkAndShowAlert(Activity activity, int i, final NetworkChoiceCallback callback) {
        Context context = APP.getAppContext();
        int netType = DeviceInfor.getNetType(context);
        // Type -1 reports no network. Type 3, or a disabled net alert setting, proceeds at once.
        if (netType == -1) {
            callback.onNoNetwork();
            return;
        }
        if (netType == 3 || !CartoonHelper.isCartoonNetAlert()) {
            callback.onProceed();
            return;
        }
        // onMobileNetworkAlert fires before the dialog. If activity is not an ActivityBase, no
        // dialog opens and neither onAlertConfirmed nor onAlertCanceled follows.
        callback.onMobileNetworkAlert();
        if (activity != null && activity instanceof ActivityBase) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.cartoon_window_net_alert, null);

            Util.applyAlertDialogCenterMargin(group);
            TextView text = (TextView) group.findViewById(R.id.delete_source_show);
            text.setText(R.string.chapter_net_not_remind);
            CheckBox checkbox = (CheckBox) group.findViewById(R.id.delete_source_checkbox);
            // Ticking the checkbox turns the alert setting off for later checks.
            checkbox.setOnClickListener(new ReminderCheckListener());
            ActivityBase base = (ActivityBase) activity;
            base.getAlertDialogController().setListenerResult(new NetworkDialogResultListener(callback));
            base.getAlertDialogController().showDialog(activity, group, "", i, false, false);
        }
    }


    public interface NetworkChoiceCallback {

        void onProceed();

        void onNoNetwork();

        void onMobileNetworkAlert();

        void onAlertCanceled();

        void onAlertConfirmed();
    }

}
