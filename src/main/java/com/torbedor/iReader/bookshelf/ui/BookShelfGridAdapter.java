/*
 * Backs the main bookshelf grid, reading each cell's shelf entry by position from the
 * BookshelfSync singleton and the display mode and chosen books from the BookShelfStateHolder
 * singleton. getView draws a single book with one cover, or a folder with up to four covers and
 * the count of its chosen books. selectItem and selectCategory change the choice in the state
 * holder; only when something actually changed do they refresh the grid and report the new count
 * through selectionCallback. One position can be hidden through setHiddenPosition.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.EventRecorder;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.Util;

import java.util.concurrent.CopyOnWriteArrayList;

import listener.BookImageClickListener;
import callback.SelectionListener;
import model.BookItemInfo;
import app.cloudsync.BookshelfSync;

public class BookShelfGridAdapter extends BaseAdapter implements ShelfAdapterControl, BookImageClickListener, SelectionListener {
    /** Told how many books are chosen after a tap changed the choice. */
    public interface ShelfSelectionCallback {
        void onSelectionChanged(int count, boolean isSelectedAll);
    }

    private Context context;
    /**
     * Set by the owner; when null, selection changes are not reported anywhere.
     */
    public ShelfSelectionCallback selectionCallback;
    /**
     * Starts at -100, which matches no adapter position because positions are never negative, so
     * no cell is hidden until setHiddenPosition is called.
     */
    private int hiddenPosition = -100;
    @SuppressWarnings("unused")
    private int lastPosition = -1;

    public BookShelfGridAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    @SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
        BookImageView bookView = null;

        if (convertView == null) {
            bookView = new BookImageView(context);
            // A new cell fills the column width and has a fixed height of 172 dp, converted to
            // pixels.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Util.dipToPixel2(172));
            bookView.setId(R.id.iv_item_view);
            bookView.setLayoutParams(params);
        } else {
            bookView = (BookImageView) convertView;
            // A recycled cell is reset so that nothing from the entry it showed before is left on
            // it.
            bookView.reset();
        }

        BookshelfSync.ShelfEntry shelfEntry = BookshelfSync.getInstance().getShelfItem(position);
        ShelfItem shelfItem = shelfEntry == null ? null : shelfEntry.itemInfo;

        // An empty slot, such as the single cell getCount reports for an empty shelf when the
        // entry comes back null, is kept in the layout but not shown.
        if (shelfItem == null) {
            bookView.setVisibility(View.INVISIBLE);
            return bookView;
        }

        // A recycled cell may have been hidden for an empty slot or a type-13 book, so it is made
        // visible again before binding.
        if (bookView.getVisibility() == View.INVISIBLE) {
            bookView.setVisibility(View.VISIBLE);
        }

        int itemType = shelfItem.type;
        BookItemInfo bookItem = null;
        bookView.setCoverBackground(R.drawable.bookshelf__folder_item_view__background);
        String contentDesc = "";// 辅助功能 无障碍

        switch (itemType) {
            // Type 5 sets its own description and resets the cover, then falls through into the
            // type 1 code; contentDesc is then non-empty, so it is kept.
            case 5:
            	contentDesc = "bookshelf_plus_cover";// 辅助功能 无障碍
            	bookView.resetCover();
            case 1:
            	{
            	if("".equals(contentDesc)) {
            	contentDesc = "bookshelf_ebook_cover";//辅助功能 无障碍
            	}
                // The position of the book the cell showed before; if the new book differs, the
                // old cover is reset rather than left until the new one loads.
                int originalBookId = -1;
                if (bookView.getBook(0) != null) {
                    originalBookId = bookView.getBook(0).position;
                }
                bookView.clearCovers();
                bookView.setFolderMode(false);
                bookItem = shelfEntry.book;
                if (bookItem != null) {//辅助功能 无障碍
                	// Example: a book named "Notes" of type 1 gets the description
                	// "bookshelf_ebook_cover/Notes".
                	contentDesc = contentDesc + "/" + bookItem.name; //辅助功能 无障碍
                    if (bookItem.position != originalBookId) {
                        bookView.resetCover();
                    }
                    BookSHUtil.prepareBook(bookItem);
                    bookView.bindBook(bookItem);
                    
                	BookShelfFragment.DisplayMode currentMode = BookShelfStateHolder.getInstance().getDisplayMode();
                    // In both edit modes, type-13 books are hidden and all other books show an
                    // edit or selected mark; in normal mode they are shown with no mark.
                    if (currentMode == BookShelfFragment.DisplayMode.Edit_Normal || currentMode == BookShelfFragment.DisplayMode.Eidt_Drag) {
                        if (bookItem.bookType == 13) {
                        	bookView.setVisibility(View.INVISIBLE);
						} else {
						    BookImageView.SelectMode selectMode = BookImageView.SelectMode.Edit;
						    if(BookShelfStateHolder.getInstance().isSelected(bookItem.id)) {
						        selectMode = BookImageView.SelectMode.Selected;
	                            // The current item object is passed back to the state holder
	                            // whenever its id is already marked as chosen.
	                            BookShelfStateHolder.getInstance().setSelected(bookItem);
	                        }
						    bookView.setMode(selectMode);
						}
                    } else {
                    	bookView.setMode(BookImageView.SelectMode.Normal);
                    	if (bookItem.bookType == 13) {
                        	bookView.setVisibility(View.VISIBLE);
						}
                    }
                    PATH.getBookCoverPath(bookItem.filePath);
                    String coverPath = bookItem.coverPath;
                    // Single books use cover slot 10, not the folder slots 0 to 3.
                    bookView.setCover(context, 10, BitmapUtil2.getDefaultCover(bookItem.bookType), coverPath, bookItem.author, false,bookItem.coverUrl,bookItem.coverVersion);
                }
            }
                break;
            case 2:
            	//文件夹
            	contentDesc = "".equals("") ? "bookshelf_folder_cover" : "";//bookshelf_folder_cover 文件夹无书籍封面
            	
            	{
                // As in the book case, remembers which book was in slot 0 so the isDirty check
                // below can tell whether the folder's first covers changed.
                int originalBookId = -1;
                if (bookView.getBook(0) != null) {
                    originalBookId = bookView.getBook(0).position;
                }
                bookView.clearCovers();
                bookView.setFolderMode(true);
                bookView.setTitle(shelfItem.className);
                // Folder cells, unlike book cells, get this adapter as their click listener.
                bookView.setClickListener(this);
                ShelfItemLabel label = new ShelfItemLabel();
                label.setName(shelfItem.className);
                bookView.setLabel(label);

                BookShelfFragment.DisplayMode currentMode = BookShelfStateHolder.getInstance().getDisplayMode();
                if (currentMode == BookShelfFragment.DisplayMode.Edit_Normal || currentMode == BookShelfFragment.DisplayMode.Eidt_Drag) {
                	bookView.setMode(BookImageView.SelectMode.Edit);
                } else {
                	bookView.setMode(BookImageView.SelectMode.Normal);
                }

                CopyOnWriteArrayList<BookItemInfo> originalCategoryList = BookshelfSync.getInstance().getBookList(shelfItem.className);
                int size = originalCategoryList == null ? 0 : originalCategoryList.size();

                // Stays set unless one of the first four books was already shown at slot 0
                boolean isDirty = true;
                int categorySelected = 0;
                // The whole list is walked so that chosen books are counted across the folder, but
                // after index 3 the loop only counts and draws nothing.
                for (int m = 0; m < size; m++) {
                    bookItem = originalCategoryList.get(m);
                    if (bookItem == null) {
                        continue;
                    }

                    Long id = bookItem.id;
                    if (BookShelfStateHolder.getInstance().isSelected(id)) {
                        if(bookItem != null) {
                            BookShelfStateHolder.getInstance().setSelected(bookItem);
                        }
                        categorySelected++;
                    }
                    // Example: with six books, indexes 0 to 3 fill the four cover slots and
                    // indexes 4 and 5 only add to categorySelected.
                    if (m > 3) {
                        continue;
                    }

                    PATH.getBookCoverPath(bookItem.filePath);
                    bookItem.coverPath = bookItem.coverPath;
                    
                    if (originalBookId == bookItem.position) {
                        isDirty = false;
                    }
                    BookSHUtil.prepareBook(bookItem);
                    bookView.bindBook(bookItem);
                    switch (m) {
                        case 0:
                              bookView.setCover(context, 0, BitmapUtil2.getDefaultCover(bookItem.bookType),bookItem.coverPath, bookItem.author, false,bookItem.coverUrl,bookItem.coverVersion);
                            break;
                        case 1:
                              bookView.setCover(context, 1, BitmapUtil2.getDefaultCover(bookItem.bookType),bookItem.coverPath, bookItem.author, false,bookItem.coverUrl,bookItem.coverVersion);
                            break;
                        case 2:
                              bookView.setCover(context, 2, BitmapUtil2.getDefaultCover(bookItem.bookType),bookItem.coverPath, bookItem.author, false,bookItem.coverUrl,bookItem.coverVersion);
                            break;
                        case 3:
                              bookView.setCover(context, 3, BitmapUtil2.getDefaultCover(bookItem.bookType),bookItem.coverPath, bookItem.author, false,bookItem.coverUrl,bookItem.coverVersion);
                            break;
                        default:
                            break;
                    }
                }

                if (isDirty) {
                    bookView.resetCover();
                }

                // The cell shows how many of the folder's books are chosen, e.g. 2 when two of its
                // six books are chosen.
                bookView.setSelectedCount(categorySelected);
            }
                break;
        }
        // 辅助功能 无障碍
        Util.setContentDesc(bookView, contentDesc);

        // After a folder, bookItem holds the last list element, so an empty folder never takes
        // hiddenPosition into account; type-13 books keep the visibility set by the display mode.
        if (bookItem != null
				&& bookItem.bookType != 13) {
        	if (hiddenPosition == position) {
        		bookView.setVisibility(View.INVISIBLE);
            } else {
            	bookView.setVisibility(View.VISIBLE);
            }
		}

        // Redraw the first item on API level 15
        if (position == 0 && 15 == Build.VERSION.SDK_INT) {
            bookView.invalidate();
        }

        return bookView;
    }

    @Override
    public int getCount() {
        // An empty shelf still reports one cell, which getView shows as an invisible placeholder
        // when the entry is null.
        int count = BookshelfSync.getInstance().getShelfItemCount();
        return count == 0 ? 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setHiddenPosition(int position) {
        hiddenPosition = position;
    }

    @Override
    public int getHiddenPosition() {
        return hiddenPosition;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public void selectItem(int position, boolean isSelected) {
        BookshelfSync.ShelfEntry shelfEntry = BookshelfSync.getInstance().getShelfItem(position);
        if (shelfEntry != null) {
            boolean isDirty = false;
            // For a folder, every non-null book in it is selected or deselected; for a single
            // book, only that book is.
            if (BookshelfSync.isFolder(shelfEntry)) {
                CopyOnWriteArrayList<BookItemInfo> originalCategoryList = BookshelfSync.getInstance().getBookList(
                		shelfEntry.itemInfo.className);
                int size = originalCategoryList == null ? 0 : originalCategoryList.size();

                for (int m = 0; m < size; m++) {
                    BookItemInfo bookItem = originalCategoryList.get(m);
                    if (bookItem == null) {
                        continue;
                    }
                    if (isSelected) {
                        // selectBook and deselectBook return true only when the choice changed,
                        // and isDirty records whether any of them did.
                        if(BookShelfStateHolder.getInstance().selectBook(bookItem)) {
                            isDirty = true;
                        }
                    } else {
                        if(BookShelfStateHolder.getInstance().deselectBook(bookItem)) {
                            isDirty = true;
                        }
                    }
                }
            } else {
                if (isSelected) {
                    if(BookShelfStateHolder.getInstance().selectBook(shelfEntry.book)) {
                        isDirty = true;
                    }
                } else {
                    if(BookShelfStateHolder.getInstance().deselectBook(shelfEntry.book)) {
                        isDirty = true;
                    }
                }
            }
            // Nothing is redrawn or reported when the tap changed no choice, such as choosing a
            // book that was already chosen.
            if (isDirty) {
                notifyDataSetChanged();
                notifySelectionChanged();
            }
        }
    }

    private void notifySelectionChanged() {
        if (selectionCallback != null) {
            int count = BookShelfStateHolder.getInstance().getSelectedCount();
            // Example: if 12 books are chosen and BookshelfSync holds 12 books, isSelectedAll is
            // true; with 11 of 12 it is false.
            selectionCallback.onSelectionChanged(count, count == BookshelfSync.getInstance().getBookCount());
        }
    }

    /** The chosen books changed (-100: all of them): the grid shows the new marks. */
    @Override
    public void onSelectionChanged(int position) {
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemSelected(int position) {
        BookshelfSync.ShelfEntry shelfEntry = BookshelfSync.getInstance().getShelfItem(position);
        if (shelfEntry != null) {
            // A folder counts as selected only if every non-null book in it is chosen; a folder
            // with no books, or a null list, returns true.
            if (BookshelfSync.isFolder(shelfEntry)) {
                CopyOnWriteArrayList<BookItemInfo> originalCategoryList = BookshelfSync.getInstance().getBookList(
                		shelfEntry.itemInfo.className);
                int size = originalCategoryList == null ? 0 : originalCategoryList.size();

                for (int m = 0; m < size; m++) {
                    BookItemInfo bookItem = originalCategoryList.get(m);
                    if (bookItem == null) {
                        continue;
                    }
                    if (!BookShelfStateHolder.getInstance().isSelected(bookItem.id)) {
                        return false;
                    }
                }
                return true;
            } else {
                if (shelfEntry.book != null) {
                    return BookShelfStateHolder.getInstance().isSelected(shelfEntry.book.id);
                }
            }
        }
        return false;
    }

    @Override
    public boolean isItemEditable(int position) {
        BookshelfSync.ShelfEntry shelfEntry = BookshelfSync.getInstance().getShelfItem(position);
        ShelfItem shelfItem = shelfEntry == null ? null : shelfEntry.itemInfo;
        // Types 1, 2 and 3 can be edited; type 5 and any other type cannot.
        return shelfItem != null && (shelfItem.type == 1 ||
                shelfItem.type == 3 ||
                shelfItem.type == 2);
    }

    @Override
    public int getItemCount() {
        // Same as getCount, including the single placeholder cell for an empty shelf.
        return this.getCount();
    }

    @Override
    public void selectCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        boolean isDirty = false;
        CopyOnWriteArrayList<BookItemInfo> originalCategoryList = BookshelfSync.getInstance().getBookList(category);
        int size = originalCategoryList == null ? 0 : originalCategoryList.size();
        // The first pass only checks whether every book in the folder is already chosen, stopping
        // at the first one that is not.
        boolean isAllSelected = true;
        for (int m = 0; m < size; m++) {
            BookItemInfo item = originalCategoryList.get(m);
            if (item != null) {
                Long id = item.id;
                if (!BookShelfStateHolder.getInstance().isSelected(id)) {
                    isAllSelected = false;
                    break;
                }
            }
        }
        // Select the whole folder unless it is already fully selected, then deselect it
        for (int m = 0; m < size; m++) {
            BookItemInfo item = originalCategoryList.get(m);
            if (item == null) {
                continue;
            }
            if (!isAllSelected) {
                if(BookShelfStateHolder.getInstance().selectBook(item)) {
                    isDirty = true;
                }
            } else {
                if(BookShelfStateHolder.getInstance().deselectBook(item)) {
                    isDirty = true;
                }
            }
        }
        if (isDirty) {
            if (!isAllSelected) {
                // The event is recorded only when books were chosen, not when the folder was
                // cleared.
                EventRecorder.record("choose_file", "", "", "", "", "edit");
            }
            notifyDataSetChanged();
            notifySelectionChanged();
        }
    }
}
