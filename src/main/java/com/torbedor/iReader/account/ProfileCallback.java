/*
 * Profile request callback: a start notice, then success, error details, user level and reading
 * days.
 */
package com.torbedor.iReader.account;

public interface ProfileCallback
{

	void onStart();

	void onResult(boolean success, int errorno, String errorMessage, int userLevel, int readingDays);
}
