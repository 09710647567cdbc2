/*
 * Mutable record of one action's names and its millisecond start and end times, kept as strings.
 */
package com.jalsavan.analytics.objects;

public class ActionTiming {

	public String actionName;
	public String pageName;
	public String startTime;
	public String endTime;
}
