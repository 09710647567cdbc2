/*
 * Holds one nullable string value and the listeners that wait for it to differ. Each set, append,
 * clear and registration runs _trigger. _trigger calls every listener whose oldv is not the same
 * reference as the current value, and then removes it, so each listener fires at most once. Code 0
 * accompanies set, append and register, and -1 accompanies clear.
 */
package com.wellatro.protocal.service;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

class ValueWithListeners
{
    private String value;
    private List<OnValueDifferent> listeners;

    public String toString()
    {
        return value;
    }

    public ValueWithListeners()
    {
        value = null;
        listeners = new LinkedList<OnValueDifferent>();
    }

    void setValue(String value)
    {
        this.value = value;
        _trigger(0);
    }

    void appendValue(String value)
    {
        // Treating null as "" makes appending "b" to an unset value give "b" rather than "nullb".
        if (this.value == null)
            this.value = "";
        this.value += value;
        _trigger(0);
    }

    String getValue(String defv)
    {
        if (value == null)
            return defv;
        return value;
    }

    void clear()
    {
        value = null;
        _trigger(-1);
    }
    
    void register(OnValueDifferent od)
    {
        listeners.add(od);
        _trigger(0);
    }


    void _trigger(int code)
    {
        Iterator<OnValueDifferent> iterator = listeners.iterator(); 
        while(iterator.hasNext()) {
            OnValueDifferent listener = iterator.next();
            // The comparison is by reference (!=), not equals. A JSONException from the callback
            // is swallowed, and the listener is removed either way.
            if (listener.oldv != value) {
                try {
                    listener.value(value, code);
                } catch(JSONException e) {
                }
                iterator.remove();
            }
        }
    }

}
