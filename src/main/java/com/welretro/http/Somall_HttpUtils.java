/*
 * Holds global static flags and the endpoint strings used by the app. Each endpoint is the shared
 * base address plus the Index controller and an action name, built once when the class loads.
 */
package com.welretro.http;

public class Somall_HttpUtils {
	public static boolean menuClosed;
	public static boolean notCollected;
	public static boolean ISCHECK;
	private static String Http_somalls  = "http://api.example/lq/index.php/Api/";

	/**英雄数据接口**/
	public static String hero = Http_somalls + "Index" + "/" + "hero";
	/**单个英雄数据接口**/
	public static String myhero = Http_somalls+"Index"+"/"+"heroDetail";
	/**收藏 or 取消收藏 接口**/
	public static String colldelhero = Http_somalls+"Index"+"/"+"heroCollect";
	/**推荐英雄接口**/
	public static String freehero = Http_somalls+"Index"+"/"+"freeHero";
	/**更新接口**/
	public static String gengxin = Http_somalls+"Index"+"/"+"checkUpdate";
	/**搜索接口***/
	public static String sousuohero = Http_somalls+"Index"+"/"+"queryHero";
}
