/*
 * Moves every book in the shared selection map to a target class on whatever thread runs it. If
 * the target is the all-class string, the books go back to the top shelf level; otherwise they are
 * filed into the named folder. Both branches rewrite class and order in the database, clear the
 * old classes, tell the fragment the move ended, and post a result runnable with the count moved.
 * The fragment's mMovingBooks flag is set true before each loop and checked on every step, so
 * clearing it elsewhere stops the move early, and count then holds only the books already moved.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import model.BookItemInfo;

class ShelfClassMoveTask implements Runnable {
    final String targetClass;
    final BookImageView bookView;
    final Runnable callback;
    final BookShelfFragment shelfFragment;

    ShelfClassMoveTask(BookShelfFragment bookShelfFragment, String className,
                       BookImageView view, Runnable runnable) {
        this.shelfFragment = bookShelfFragment;
        this.targetClass = className;
        this.bookView = view;
        this.callback = runnable;
    }

    @Override
    public void run() {
        if (APP.getString(R.string.bksh_all_class).equals(targetClass)) {
            // 书架模式；从多个分类 移动到书架
            ConcurrentHashMap<Long, BookItemInfo> bookMap = BookShelfStateHolder.getInstance()
                    .getBookMap();
            Set<Map.Entry<Long, BookItemInfo>> entrySet = bookMap.entrySet();
            Iterator<Map.Entry<Long, BookItemInfo>> iterator = entrySet.iterator();
            int count = 0;
            // Shelf-level orders count down from one below the current first order, so a first
            // order of 10 gives the books 9, 8, 7 and places them ahead of existing items.
            int orderIx = DBAdapter.getInstance().queryFirstOrder() - 1;
            LinkedList<String> classes = new LinkedList<>();
            shelfFragment.mMovingBooks = true;
            while (iterator.hasNext() && shelfFragment.mMovingBooks) {
                Long key = iterator.next().getKey();
                BookItemInfo info = bookMap.get(key);
                String className = DBAdapter.getInstance().queryShelfItemClassById(key);
                // 旧位置非文件夹时 才需要入表
                if (!DBAdapter.isFolderTypeBookShelf(className) && !classes.contains(className)) {
                    classes.add(className);
                }
                // The class is changed in memory, then in the state holder, then in both database
                // tables, so the shelf view and the stored rows agree.
                info.className = "\u4e66\u67b6";
                BookShelfStateHolder.getInstance().updateBook(info);
                DBAdapter.getInstance().updateBookClass(key, "\u4e66\u67b6");
                // Here the order goes into the fifth argument and -1 into the fourth, while the
                // folder branch and FolderCreateTask use the opposite slots.
                DBAdapter.getInstance().updateShelfItemAll(key,
                        "\u4e66\u67b6", -1, orderIx, 1);
                count++;
                orderIx--;
            }
            shelfFragment.onBooksMoved();
            // Only the classes that were not folder-type are passed for cleanup.
            DBAdapter.getInstance().clearInvalidClass(classes);
            shelfFragment.getHandler().post(new MovedToShelfRunnable(this, count));
        } else {
            // 文件夹模式；从多个分类 移动到某一个分类
            ConcurrentHashMap<Long, BookItemInfo> bookMap = BookShelfStateHolder.getInstance()
                    .getBookMap();
            Set<Map.Entry<Long, BookItemInfo>> entrySet = bookMap.entrySet();
            Iterator<Map.Entry<Long, BookItemInfo>> iterator = entrySet.iterator();
            int count = 0;
            // Orders inside the target folder count down from one below its current first
            // in-folder order, so 20 gives 19, 18 and so on, placing the moved books at the
            // folder's front.
            int orderIx = DBAdapter.getInstance().queryFirstInFolderOrder(targetClass) - 1;
            LinkedList<String> oldClasses = new LinkedList<>();
            shelfFragment.mMovingBooks = true;
            while (iterator.hasNext() && shelfFragment.mMovingBooks) {
                Long key = iterator.next().getKey();
                BookItemInfo info = bookMap.get(key);
                String className = DBAdapter.getInstance().queryShelfItemClassById(key);
                // Unlike the shelf branch, every old class is collected here, folder-type or not,
                // so all sources are offered to clearInvalidClass.
                if (!oldClasses.contains(className)) {
                    oldClasses.add(className);
                }
                // Each book is removed from the state holder here, rather than updated as in the
                // shelf branch.
                BookShelfStateHolder.getInstance().removeBook(key);
                DBAdapter.getInstance().updateBookClass(key, targetClass);
                DBAdapter.getInstance().updateShelfItemAll(key, targetClass, orderIx, -1, 3);
                count++;
                orderIx--;
            }
            shelfFragment.onBooksMoved();
            DBAdapter.getInstance().clearInvalidClass(oldClasses);
            DBAdapter.getInstance().pushFolderToFirstOrder(targetClass);
            shelfFragment.getHandler().post(new MovedToFolderRunnable(this, count));
        }
    }
}
