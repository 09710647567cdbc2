/*
 * Value parser that puts the path string after the bound value. For example, data 10 with path "%"
 * gives "10%". It applies to any path.
 */
package com.wellatro.chameleon.data.value.decoration;

import com.wellatro.chameleon.IDataValueParser;

public class EndfixDecoration<Data> implements IDataValueParser<Data,String> {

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
            // A null value fails instanceof and goes to the else branch. String.valueOf then gives
            // "null", so null with "%" yields "null%".
            if(data instanceof String){
                return data + valueStr;
            }else {
                return String.valueOf(data)+ valueStr;
            }
        }catch (Exception e){
            return data.toString()+valueStr;
        }
    }
}
