/*
 * Subclasses the JPush DaemonService and adds no members, so it inherits all of its behavior.
 */
package com.wellatro.wakeup;

import cn.jpush.android.service.DaemonService;

public class YdDaemonService extends DaemonService{

}
