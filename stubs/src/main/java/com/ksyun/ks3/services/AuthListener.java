// Stand-in for the KS3 SDK's AuthListener: gives the Authorization header of a request from its
// method, content type, date, MD5, resource and canonical x-kss- headers.
package com.ksyun.ks3.services;

public interface AuthListener {
    String onCalculateAuth(String httpMethod, String contentType, String date, String contentMD5,
                           String resource, String headers);
}
