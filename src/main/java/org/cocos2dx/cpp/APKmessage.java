/*
 * Static, mutable APK update settings; dupdateurl is built from Apkname once at class load, so
 * renaming Apkname later leaves the URL unchanged.
 */
package org.cocos2dx.cpp;

public class APKmessage 
{
	public static int localVersion = 0;			//本地版本
	public static int serverVersion = 2;		//本次对比版本号
	public static String Apkname = "Iknow";		//更新的APK名称
	public static String dupdateurl = "http://192.168.18.118:9011/check/download/"+Apkname+".apk";	//下载更新APK的地址  

	public static String Updatecontent = "更新内容:修复全民竞技入场数量问题！";	//APK更新内容

}
