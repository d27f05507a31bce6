/*
 * Callback that receives the TeachData item that was selected.
 */
package com.dalmeren.material;

public interface TeachDataSelectListener {

	void onTeachDataSelected(TeachData data);
	
}
