/*
 * Empty request type with no fields; the read-cache, refresh and update requests extend it.
 */
package com.wellatro.thor.domain.bean;

public class BaseRequest {

}
