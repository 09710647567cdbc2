/*
 * Wraps a single mutable utk string for the user-info request.
 */
package com.wellatro.news.profile.data.model;

public class BaseUserRequest {
    public String utk;
    public BaseUserRequest(String utk){
        this.utk = utk;
    }
}
