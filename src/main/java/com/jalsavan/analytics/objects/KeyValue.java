/*
 * Plain mutable pair of a string key and value, with no behavior.
 */
package com.jalsavan.analytics.objects;

public class KeyValue {
	public String key;
	public String value;

}
