/*
 * Keeps one process-wide list of PopItemObserver objects and passes each message to them through
 * update. Registration, removal and notification all lock the list itself, so an observer is never
 * added twice and a broadcast sees a stable list. Each update runs on the notifying thread while
 * that lock is held.
 */
package com.torbedor.iReader.ui.extension.pop.item;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出列表项的功能，观察者模式中的：目标，提供注册和删除观察者对象的操作， 通知所有注册的观察者对象的更新操作
 */
public class PopItemNotifier {

    private static PopItemNotifier instance;

    private List<PopItemObserver> observers = new ArrayList<>();

    private PopItemNotifier() {
    }

    /**
     * 单例调用方式的实现
     */
    public static PopItemNotifier getInstance() {

        // Locks on every call, not only on first creation, so concurrent first calls still create
        // a single instance.
        synchronized (PopItemNotifier.class) {
            if (instance == null) {
                instance = new PopItemNotifier();
            }
        }
        return instance;
    }

    /**
     * 订阅观察者
     */
    public void registerObserver(PopItemObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }
    }

    /**
     * 注销观察者
     */
    public void unregisterObserver(PopItemObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            int index = observers.indexOf(observer);
            if (index == -1) {
                return;
            }
            observers.remove(index);
        }
    }

    /**
     * 通知所有订阅了的观察者对象
     */
    public void notifyObservers(Object msg) {
        synchronized (observers) {
            // Walking backwards calls the most recently registered observer first. An observer
            // that unregisters itself from inside update, which the reentrant lock allows, does
            // not make the loop skip the next one.
            for (int i = observers.size() - 1; i >= 0; i--) {
                if (observers.get(i) != null) {
                    observers.get(i).update(msg);
                }
            }
        }
    }
}
