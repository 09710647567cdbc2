/*
 * Holds no state and no behaviour; only an empty public constructor is defined.
 */
package com.wellatro.protocal;

public class ServiceRouter {


    public ServiceRouter() {

    }

}
