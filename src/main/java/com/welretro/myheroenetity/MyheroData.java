/*
 * fastjson target for a reply whose data field holds one hero's details.
 */
package com.welretro.myheroenetity;

public class MyheroData {
	data data;

	public data getData() {
		return data;
	}
	public void setData(data data) {
		this.data = data;
	}
}
