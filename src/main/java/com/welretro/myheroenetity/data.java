/*
 * Plain data holder whose fields are set and read only through getter and setter pairs, with no
 * validation or logic. The fields are package-private, so classes in the same package can also
 * reach them directly, and the two int fields stay 0 until set.
 */
package com.welretro.myheroenetity;

public class data {
	String name;
	String name2;
	String info;
	bz bz;
	String sp;
	String zb;
	int is_collected;
	int sohw_video;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName2() {
		return name2;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public bz getBz() {
		return bz;
	}
	public void setBz(bz bz) {
		this.bz = bz;
	}
	public String getSp() {
		return sp;
	}
	public void setSp(String sp) {
		this.sp = sp;
	}
	public String getZb() {
		return zb;
	}
	public void setZb(String zb) {
		this.zb = zb;
	}
	
	public int getIs_collected() {
		return is_collected;
	}
	public void setIs_collected(int is_collected) {
		this.is_collected = is_collected;
	}
	public int getSohw_video() {
		return sohw_video;
	}
	public void setSohw_video(int sohw_video) {
		this.sohw_video = sohw_video;
	}
	
	
	
}
