/*
 * An empty class with no members, so it holds no state.
 */
package com.torbedor.iReader.cartoon.ui;

class CartoonEmptyHolder {
}
