/*
 * A value parser that also takes an input data object through bindData.
 */
package com.wellatro.chameleon;

public interface IDataValueParser<InputData, OutputData> extends IValueParser<OutputData> {

    void bindData(InputData data);

}
