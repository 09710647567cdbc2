/*
 * Lets a service declare its time limit as an amount and a unit.
 */
package com.wellatro.protocal.service;

import java.util.concurrent.TimeUnit;

public interface IServiceTimeout {

  public long timeout();

  public TimeUnit unit();

}
