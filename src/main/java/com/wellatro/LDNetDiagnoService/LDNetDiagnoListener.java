/*
 * Callbacks for a network diagnosis: the finished log, and each update.
 */
package com.wellatro.LDNetDiagnoService;

public abstract interface LDNetDiagnoListener {
	abstract void OnNetDiagnoFinished(String log);

	abstract void OnNetDiagnoUpdated(String log);
}
