package com.wellatro.terra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A list adapter gets its holders from the factories through ViewHolderGenerateHelper and binds
 * them with the item and the list's shared data.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewHolderGenerateHelperTest {

    public static class ShortTextHolder extends BaseViewHolderWithExtraData<String, String> {
        public ShortTextHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(String item, String extraData) {
            ((TextView) itemView).setText(extraData + ":" + item);
        }
    }

    public static class LongTextHolder extends ShortTextHolder {
        public LongTextHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public static class NumberHolder extends BaseViewHolderWithExtraData<Integer, String> {
        public NumberHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
        }
    }

    /** Strings: short ones and long ones get different holders. */
    static class TextFactory implements IViewHolderFactory<String> {
        @Override
        public BaseViewHolderWithExtraData create(ViewGroup parent, Class viewHolderClass) {
            return viewHolderClass == LongTextHolder.class ? new LongTextHolder(parent) : new ShortTextHolder(parent);
        }

        @Override
        public Class<?> getItemClass() {
            return String.class;
        }

        @Override
        public Class<?> getViewHolderClass(String item) {
            return item.length() > 3 ? LongTextHolder.class : ShortTextHolder.class;
        }

        @Override
        public Class<?>[] getViewHolderClassList() {
            return new Class<?>[]{ShortTextHolder.class, LongTextHolder.class};
        }
    }

    /** Only even numbers have a holder. */
    static class NumberFactory implements IViewHolderFactory<Integer> {
        @Override
        public BaseViewHolderWithExtraData create(ViewGroup parent, Class viewHolderClass) {
            return new NumberHolder(parent);
        }

        @Override
        public Class<?> getItemClass() {
            return Integer.class;
        }

        @Override
        public Class<?> getViewHolderClass(Integer item) {
            return item % 2 == 0 ? NumberHolder.class : null;
        }

        @Override
        public Class<?>[] getViewHolderClassList() {
            return new Class<?>[]{NumberHolder.class};
        }
    }

    @Test
    public void adapterCreatesAndBindsTheHolderEachItemNeeds() {
        List<Object> factories = new ArrayList<>();
        factories.add(new TextFactory());
        factories.add(new NumberFactory());
        final ViewHolderGenerateHelper helper = new ViewHolderGenerateHelper(factories);
        final List<Object> items = Arrays.<Object>asList("ab", "abcdef", 4, 7, 1.5);
        BaseGenerateRefreshDiffAdapter<Object, String> adapter = new BaseGenerateRefreshDiffAdapter<Object, String>(helper, "top") {
            {
                dataList.addAll(items);
            }
        };
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        List<Class<?>> created = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            created.add(holder.getClass());
            if (i < 2) {
                assertEquals("top:" + items.get(i), ((TextView) holder.itemView).getText().toString());
            }
        }
        // An item no factory takes (an odd number, a double) gets the empty holder.
        assertEquals(Arrays.<Class<?>>asList(ShortTextHolder.class, LongTextHolder.class, NumberHolder.class,
                DummyViewHolder.class, DummyViewHolder.class), created);
        assertEquals(DummyViewHolder.viewType, helper.getItemType(7));
        assertTrue(helper.createViewHolder(parent, 99) instanceof DummyViewHolder);
    }
}
