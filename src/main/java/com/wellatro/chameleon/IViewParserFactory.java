/*
 * Looks up a view parser by view name and returns it as an untyped Object.
 */
package com.wellatro.chameleon;

public interface IViewParserFactory {

    Object getViewParser(String viewName);

}
