/*
 * Holds an on/off flag with a string value; enabled starts false and value starts null until set.
 */
package com.jalsavan.analytics.objects;

public class StateHolder {

	private boolean enabled;

	private String value;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
