/*
 * Value holder for the address string that the presenter copies into guest requests.
 */
package com.wellatro.news.ui.guide.newuser.location.data;

public class XiaomiAddressResponse {
    public String address;

    public XiaomiAddressResponse(String address) {
        this.address = address;
    }
}
