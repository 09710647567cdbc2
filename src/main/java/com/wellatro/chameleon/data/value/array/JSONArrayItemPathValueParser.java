/*
 * Value parser that picks one element out of a bound JSONArray, using the path string as the
 * element index.
 */
package com.wellatro.chameleon.data.value.array;

import com.wellatro.chameleon.IDataValueParser;

import org.json.JSONArray;

public class JSONArrayItemPathValueParser<T> implements IDataValueParser<JSONArray, T> {

    private JSONArray array;

    @Override
    public void bindData(JSONArray array) {
        this.array = array;
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        // The path string is not checked here. This only requires a bound, non-empty array.
        return array!=null && array.length()>0;
    }

    @Override
    public T apply(String valueStr) {
        try{
            // Non-numeric text such as "x" throws NumberFormatException. The catch below turns
            // that into null.
            int index = Integer.valueOf(valueStr);
            // An out-of-range index, such as 3 on an array of length 3, returns null instead of
            // throwing.
            if(index>=0 && index< array.length()){
                Object obj = array.get(index);
                return (T) obj;
            }
            return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
