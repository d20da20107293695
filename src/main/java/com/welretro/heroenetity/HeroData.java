/*
 * fastjson target for a reply whose data field is a list of hero entries.
 */
package com.welretro.heroenetity;

import java.util.List;

public class HeroData {
	List<data> data;

	public List<data> getData() {
		return data;
	}
	public void setData(List<data> data) {
		this.data = data;
	}
}
