/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.wellatro.commoninfrastructure;

public class DummyClass {
}
