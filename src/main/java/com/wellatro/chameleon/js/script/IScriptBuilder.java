/*
 * Contract for objects that render one JavaScript snippet through build().
 */
package com.wellatro.chameleon.js.script;

/**
 * @desc: 生成各种JavaScript的script
 */
public interface IScriptBuilder {
    String JAVASCRIPT_PREFIX = "javascript:";

    String build();
}
