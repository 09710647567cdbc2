/*
 * Request with no fields; the shown fetchChangedItemList method takes no request at all.
 */
package com.wellatro.thor.domain.bean;

public class UpdateRequest extends BaseRequest {

    public UpdateRequest() {
        super();
    }
}
