/*
 * Contract for applying one string parameter to an object of type Obj.
 */
package com.wellatro.chameleon;

public interface IParamParser<Obj> {

    void setParam(Obj obj, String param);

}
