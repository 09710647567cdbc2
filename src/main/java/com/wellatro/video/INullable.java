/*
 * Lets an object report that it is a null-object placeholder.
 */
package com.wellatro.video;

/**
 * 表示当前对象是一个空对象,这会使一些空指针判断更有效率,不必一个一个空指针判断过去
 */
public interface INullable {

    boolean isNullable();
}
