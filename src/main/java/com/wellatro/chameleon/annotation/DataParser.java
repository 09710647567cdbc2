package com.wellatro.chameleon.annotation;

/**
 * There is no Retention here, so Java uses class-file retention. It is not visible at runtime.
 */
public @interface DataParser {

    /**
     * XML节点名称
     * @return node名称
     */
    String name();


    /**
     * 父节点名称
     * @return 父节点
     */
    String category();

}
