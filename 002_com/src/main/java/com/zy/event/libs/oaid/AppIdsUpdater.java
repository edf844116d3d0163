/*
 * Callback interface receiving one id string when it becomes available.
 */
package com.zy.event.libs.oaid;

public interface AppIdsUpdater {

	void onIdsAvalid(String id);
}
