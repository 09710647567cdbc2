/*
 * Contract for pushing a data object onto a view, and for resetting that view.
 */
package com.wellatro.chameleon;

public interface IDataParser<Data, View>  {

    void bindDataToView(Data data, View view);

    void reset(View view);

}
