/*
 * Recycles instances: getInstance pops the last freed item or builds one via newInstance, and
 * freeInstance resets and stacks it.
 */
package com.wellatro.yddownload.download

/**
 * 抽象化的实例池
 *
 * @property freeStack 已闲置的资源栈
 */
abstract class AbstractPool<T> {

    private val freeStack: ArrayList<T> = ArrayList()

    @Synchronized
    fun getInstance(): T {
        return if (freeStack.isEmpty()) {
            newInstance()
        } else {
            freeStack.removeAt(freeStack.size - 1)
        }
    }

    @Synchronized
    fun freeInstance(item: T) {
        // A duplicate free is skipped, so one item is never handed out twice.
        if (!freeStack.contains(item)) {
            onFreeInstance(item)
            freeStack.add(item)
        }
    }

    protected abstract fun newInstance(): T

    protected abstract fun onFreeInstance(item: T)
}
