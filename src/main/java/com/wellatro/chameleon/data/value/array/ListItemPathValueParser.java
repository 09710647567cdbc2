package com.wellatro.chameleon.data.value.array;

import com.wellatro.chameleon.IDataValueParser;

import java.util.List;

public class ListItemPathValueParser<T> implements IDataValueParser<List<T>, T> {

    private List<T> list;

    @Override
    public void bindData(List<T> list) {
        this.list = list;
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return list != null && !list.isEmpty();
    }

    /**
     * valueStr is the index; text that is not a number, or an index out of range, gives null.
     */
    @Override
    public T apply(String valueStr) {
        try {
            int index = Integer.parseInt(valueStr);
            return index >= 0 && index < list.size() ? list.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
