/*
 * Service whose call returns null rather than an Observable for every request.
 */
package com.wellatro.protocal.service;

import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

public class NavigatorService implements IService {

  @Override
  public Observable<ServiceResponse> call(ServiceRequest request) {
    return null;
  }
}
