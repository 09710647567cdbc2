/*
 * Wraps a Throwable so a failure travels as an event object and is read back through getThrowable.
 */
package com.wellatro.news.event.migu;

import com.wellatro.news.event.IBaseEvent;

public class MiguExceptionEvent implements IBaseEvent {
    private Throwable throwable;
    public MiguExceptionEvent(Throwable throwable){
        this.throwable = throwable;
    }

    public Throwable getThrowable(){
        return throwable;
    }
}
