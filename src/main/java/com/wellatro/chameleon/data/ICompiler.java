/*
 * Contract for turning raw data into values: compile prepares results asynchronously, and
 * getResult looks one up for a Value.
 */
package com.wellatro.chameleon.data;

import com.wellatro.chameleon.xml.Value;

import io.reactivex.Observable;

public interface ICompiler {
    public Observable<Boolean> compile(Object data);

    public Object getResult(Value value);
}
