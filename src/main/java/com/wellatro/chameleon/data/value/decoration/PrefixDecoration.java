/*
 * Value parser that puts the path string before the bound value. For example, path "$" with data 5
 * gives "$5". It applies to any path.
 */
package com.wellatro.chameleon.data.value.decoration;

import com.wellatro.chameleon.IDataValueParser;

public class PrefixDecoration<Data> implements IDataValueParser<Data,String> {

    private Data data;

    @Override
    public void bindData(Data data) {
        this.data = data;
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public String apply(String valueStr) {
        try{
            // A null value takes the else branch and yields the path string followed by "null".
            if(data instanceof String){
                return valueStr + data;
            }else {
                return valueStr + String.valueOf(data);
            }
        }catch (Exception e){
            return valueStr + data.toString();
        }
    }
}
