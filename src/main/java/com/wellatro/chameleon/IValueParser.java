/*
 * Turns a string into an Output; canAppliedTo reports whether the string is accepted.
 */
package com.wellatro.chameleon;

public interface IValueParser<Output> {

    boolean canAppliedTo(String value);

    Output apply(String value);

}
