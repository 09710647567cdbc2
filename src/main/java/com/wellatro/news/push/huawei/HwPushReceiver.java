/*
 * An empty subclass: all its receiver behaviour comes from the inherited DummyReceiver.
 */
package com.wellatro.news.push.huawei;

import com.qihoo360.replugin.component.dummy.DummyReceiver;

public class HwPushReceiver extends DummyReceiver{}
