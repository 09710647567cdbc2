/*
 * Contract for a service: it takes a ServiceRequest and answers with an Observable of
 * ServiceResponse.
 */
package com.wellatro.protocal.service;

import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

public interface IService {
  Observable<ServiceResponse> call(ServiceRequest request);
}
