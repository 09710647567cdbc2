/*
 * Compiler that keeps the input unchanged: compile stores the data and emits true at once, and
 * getResult returns that data whatever Value it is given.
 */
package com.wellatro.chameleon.data;

import com.wellatro.chameleon.xml.Value;

import io.reactivex.Observable;

public class OriginalDataCompiler implements ICompiler {

    private Object originalData;

    @Override
    public Observable<Boolean> compile(Object data) {
        originalData = data;
        return Observable.just(true);
    }

    @Override
    public Object getResult(Value value) {
        return originalData;
    }

}
