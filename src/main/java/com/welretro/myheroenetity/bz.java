/*
 * Bean with ten string fields, bz1 to bz10, each with a getter and setter of the same name, so a
 * bean-based parser such as fastjson fills them by key.
 */
package com.welretro.myheroenetity;

public class bz {
	/**
	 * Package-private, so outside this package they are reached only through the accessors; each
	 * stays null until set.
	 */
	String bz1, bz2, bz3, bz4, bz5, bz6, bz7, bz8, bz9, bz10;

	public String getBz1() {
		return bz1;
	}
	public void setBz1(String bz1) {
		this.bz1 = bz1;
	}

	public String getBz2() {
		return bz2;
	}
	public void setBz2(String bz2) {
		this.bz2 = bz2;
	}

	public String getBz3() {
		return bz3;
	}
	public void setBz3(String bz3) {
		this.bz3 = bz3;
	}

	public String getBz4() {
		return bz4;
	}
	public void setBz4(String bz4) {
		this.bz4 = bz4;
	}

	public String getBz5() {
		return bz5;
	}
	public void setBz5(String bz5) {
		this.bz5 = bz5;
	}

	public String getBz6() {
		return bz6;
	}
	public void setBz6(String bz6) {
		this.bz6 = bz6;
	}

	public String getBz7() {
		return bz7;
	}
	public void setBz7(String bz7) {
		this.bz7 = bz7;
	}

	public String getBz8() {
		return bz8;
	}
	public void setBz8(String bz8) {
		this.bz8 = bz8;
	}

	public String getBz9() {
		return bz9;
	}
	public void setBz9(String bz9) {
		this.bz9 = bz9;
	}

	public String getBz10() {
		return bz10;
	}
	public void setBz10(String bz10) {
		this.bz10 = bz10;
	}
}
