package com.torbedor.iReader.read.ui;

import android.content.res.Resources;
import android.os.Build;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.idea.IdeaLoader;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.AnimateCircleImageView;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IdeaPageListener {
    public static boolean isBookOpenFlag = false;
    public LayoutCore layoutCore;
    public BookView bookView;
    public ConfigChanger configChanger;
    public boolean ideaEnabled;
    private int chapterIndex;
    public MotionEvent lastMotionEvent = null;
    boolean isLoadingPage = false;
    public final static String DICT_FILE_NAME = "dict.utf8.xdb";
    long mLastTime;

    /**
     * Forwards each gesture to layoutCore with coordinates cut to int; the platform default runs
     * only when layoutCore declines.
     */
    class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The platform can deliver a null start event; the gesture is then ignored rather than
            // forwarded.
            if (e1 == null || e2 == null)
                return false;
            if (layoutCore.onScroll((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), distanceX, distanceY)) {
                return true;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
            if (e1 == null || e2 == null)
                return false;
            if (layoutCore.onFliping((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), velocityX, velocityY)) {
                return true;
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (e == null)
                return;
            if (!layoutCore.onLongPress((int) e.getX(), (int) e.getY())) {
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            if (ev == null)
                return false;
            if (layoutCore.onSingleTap((int) ev.getX(), (int) ev.getY())) {
                return true;
            } else {
                return super.onSingleTapUp(ev);
            }
        }

    }


    /**
     * Runs touch events through layoutCore hooks around the platform gesture detection.
     */
    class ReaderGestureDetector extends GestureDetector {

        public ReaderGestureDetector(OnGestureListener listener) {
            super(getActivity(), listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev == null) {
                return false;
            }
            int eventAction = Util.getJNIMotionEventAction(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // From API 14 on, tx/ty add bookView's offset from getTranslation (true for x, false
            // for y); older versions pass the raw coordinates twice.
            if (Build.VERSION.SDK_INT >= 14) {
                int tx = (int) (x + getTranslation(bookView, true));
                int ty = (int) (y + getTranslation(bookView, false));
                // Layout core sees each event before the gesture detector; if it consumes the
                // event, the detector never sees it, so gesture state can miss that event.
                if (layoutCore.onTouchEventBeforeGST(x, y, tx, ty, eventAction)) {
                    return true;
                }
                // A failing detector is only logged so that onTouchEventAfterGST still runs for
                // this event.
                try {
                    if (super.onTouchEvent(ev)) {
                        return true;
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
                layoutCore.onTouchEventAfterGST(x, y, tx, ty, eventAction);
            } else {
                if (layoutCore.onTouchEventBeforeGST(x, y, x, y, eventAction)) {
                    return true;
                }
                try {
                    if (super.onTouchEvent(ev)) {
                        return true;
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
                layoutCore.onTouchEventAfterGST(x, y, x, y, eventAction);
            }
            // False means no layer consumed the event.
            return false;
        }
    }

    /**
     * 按键点击
     */
    class BookKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // While a window is shown, volume keys return false and never reach layoutCore.
            if (mControl.hasShowWindow()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        return false;
                }
            }
            // Keys are converted to layoutCore's own code and action values before dispatch.
            int key = Util.getJNIKeyEventCode(event);
            int controlId = Util.getJNIKeyEventAction(event);
            return layoutCore.onKey(key, controlId);
        }

    }

    /**
     * 取消时退出阅读
     */
    class ExitCancelListener implements APP.CancelCallback {
        @Override
        public void onCancel(Object object) {
            doStartForExit(2);
            getActivity().finish();
        }
    }

    class DownloadCancelListener implements APP.CancelCallback {

        @Override
        public void onCancel(Object object) {
            // The cancel payload is the task key as a String; auto scroll then stops and
            // layoutCore is told the chapter download did not finish.
            ChapterDownloadManager.getInstance().cancelTask((String) object);

            layoutCore.onStopAutoScroll();
            layoutCore.notifyDownLoadChapFinish(false);
        }

    }


    static class BrightnessHelper {
        private static Field buttonBrightnessField;

        static boolean isSupported() {
            // Looks the reflected field up once and caches it; true once found, false when the
            // class or field is absent.
            final Field fieldButtonBrightness = buttonBrightnessField;
            try {
                if (fieldButtonBrightness == null) {
                    buttonBrightnessField = (Class.forName("android.view.WindowManager$LayoutParams"))
                            .getField("buttonBrightness");
                }
                return true;
            } catch (ClassNotFoundException e) {
                LOG.e(e);
            } catch (NoSuchFieldException e) {
                LOG.e(e);
            }
            return false;
        }

        /**
         * Does nothing until isSupported has found the field; reflection errors are only logged.
         */
        static void setButtonBrightness(WindowManager.LayoutParams params, float brightness) {
            if (buttonBrightnessField == null) return;
            try {
                buttonBrightnessField.setFloat(params, brightness);
            } catch (IllegalArgumentException e) {
                LOG.e(e);
            } catch (IllegalAccessException e) {
                LOG.e(e);
            }
        }
    }

    /**
     * Private constructor; instances are created only from inside the enclosing fragment.
     */
    static class IdeaItemHolder {
        public ViewGroup container;
        public TextView nicknameView;

        public AnimateCircleImageView avatarView;

        public ImageView arrowIcon;
        public ImageView iconLeft;
        public ImageView iconRight;
        public ImageView authorIcon;

        public TextView authorView;
        public TextView contentView;
        public TextView likeCountView;

        public View divider;
        public TextView actionView;

        public String avatarPath;

        private IdeaItemHolder() {
        }
    }


    public interface IdeaListCallback {
        public void onIdeasLoaded(ListView listView, ArrayList<IdeaBean> list);

        public void onLoadEmpty();
    }

    /**
     * Holds views and resources weakly so a late load result does not keep a closed screen alive.
     */
    class IdeaLoadCallback implements IdeaLoader.OnResultListener {

        private WeakReference<ListView> listViewRef;
        private WeakReference<TextView> titleRef;
        private WeakReference<Resources> resourcesRef;
        private WeakReference<View> footerRef;

        private boolean isSearch;

        private IdeaListCallback listener;

        public IdeaLoadCallback(ListView listView, TextView title, Resources resources, View footer, boolean isSearch) {
            listViewRef = new WeakReference<ListView>(listView);
            titleRef = new WeakReference<TextView>(title);
            resourcesRef = new WeakReference<Resources>(resources);
            footerRef = new WeakReference<View>(footer);
            this.isSearch = isSearch;
        }

        public void setListener(IdeaListCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(boolean isSuccess, ArrayList<IdeaBean> books, int position, int pageNum, boolean isLastPage) {
            // If the list, title or resources are already gone, the result is dropped; the footer
            // is not checked here.
            if (listViewRef == null || listViewRef.get() == null || titleRef == null || titleRef.get() == null || resourcesRef == null || resourcesRef.get() == null) {
                return;
            }

            if (isSuccess) {

                IdeaListAdapter adapter = getIdeaAdapter(listViewRef.get(), isSearch);
                if (adapter != null && books != null && books.size() > 0) {
                    // Read before setData, which changes the count, to tell a first fill apart
                    // from a later page.
                    boolean isInitIdea = adapter.getCount() == 0;
                    adapter.setData(books, position);
                    // 空列表首次加载第一页时通知监听者
                    if (isInitIdea && position == 1) {
                        listener.onIdeasLoaded(listViewRef.get(), books);
                    }
                }

                // Loading footer is shown only after the first page of a list that has more pages.
                if (!isLastPage && position == 1) {
                    showFooterLoading(listViewRef.get(), footerRef.get());
                }

                // isLoadingPage stays true after the last page or a failure; only a successful
                // non-last page clears it.
                if (isLastPage) {
                    isLoadingPage = true;
                    listViewRef.get().setOnScrollListener(null);

                    // With at least 15 items an end-of-list footer is shown; shorter lists drop
                    // the footer instead.
                    if (adapter.getCount() >= 15) {
                        showFooterError(listViewRef.get(), footerRef.get(), APP.getResources().getString(R.string.idea_loading_end));
                    } else {
                        if (listViewRef.get().getFooterViewsCount() > 0) {
                            // If removing the footer throws, it is hidden instead so it no longer
                            // shows.
                            try {
                                listViewRef.get().removeFooterView(footerRef.get());
                            } catch (Throwable e) {
                                if (footerRef.get() != null) {
                                    footerRef.get().setVisibility(View.GONE);
                                }
                            }

                        }
                    }


                } else {
                    isLoadingPage = false;
                }

                // Empty-state text needs all three: no books returned, first page (position <= 1),
                // and an empty adapter.
                if ((books == null || books.size() == 0) && position <= 1 && adapter.getCount() == 0) {
                    listViewRef.get().setVisibility(View.INVISIBLE);
                    titleRef.get().setText(resourcesRef.get().getString(R.string.idea_delete_all));
                } else {
                    titleRef.get().setText("");
                }
                titleRef.get().setEnabled(false);
            } else { //如果失败
                isLoadingPage = true;
                // Retry footer appears only when the footer is still attached.
                if (listViewRef.get().getFooterViewsCount() > 0) {
                    showFooterRetry(listViewRef.get(), footerRef.get(), listener);
                }
                // On a first-page failure the title shows the error only when the list is empty;
                // otherwise earlier items stay and the title is cleared.
                if (position <= 1) {
                    if (listViewRef.get().getAdapter().getCount() > 0) {
                        titleRef.get().setEnabled(false);
                        titleRef.get().setText("");
                    } else {
                        titleRef.get().setEnabled(true);
                        titleRef.get().setText(resourcesRef.get().getString(R.string.idea_loading_error));
                    }
                }
            }
        }//onResult
    }


}
