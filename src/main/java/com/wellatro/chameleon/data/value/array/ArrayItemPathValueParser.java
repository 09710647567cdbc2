package com.wellatro.chameleon.data.value.array;

import com.wellatro.chameleon.IDataValueParser;

import java.lang.reflect.Array;

/**
 * Reads an item of a Java array, of objects or of primitives (boxed).
 */
public class ArrayItemPathValueParser<T> implements IDataValueParser<Object, T> {

    private Object array;

    @Override
    public void bindData(Object array) {
        this.array = array;
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return array != null && array.getClass().isArray() && Array.getLength(array) > 0;
    }

    /**
     * valueStr is the index; text that is not a number, or an index out of range, gives null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T apply(String valueStr) {
        try {
            int index = Integer.parseInt(valueStr);
            return index >= 0 && index < Array.getLength(array) ? (T) Array.get(array, index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
