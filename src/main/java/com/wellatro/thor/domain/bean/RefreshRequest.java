/*
 * Request with no fields, used as the upper bound for IRefreshListRepository's request type.
 */
package com.wellatro.thor.domain.bean;

public class RefreshRequest extends BaseRequest {

    public RefreshRequest() {
        super();
    }
}
