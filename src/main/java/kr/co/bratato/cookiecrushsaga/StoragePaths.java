/*
 * Static absolute paths on shared external storage, each computed once when the class is first
 * used. DataManager opens its database at puzzlepangDbPath.
 */
package kr.co.bratato.cookiecrushsaga;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
	public static boolean enabled = false;
	
	/**
	 * Only this path ends with a separator, so file names can be appended to it directly.
	 */
	public static String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	
	public static String puzzlepangDbPath = Environment.getExternalStorageDirectory() + File.separator + "puzzlepang.db";
	public static String puzzlepang2DbPath = Environment.getExternalStorageDirectory() + File.separator + "puzzlepang2.db";
	
	public static String userMapPath = Environment.getExternalStorageDirectory()+File.separator+"usermap.txt";
	public static String userMap2Path = Environment.getExternalStorageDirectory() + File.separator + "usermap2.txt";
	
	public static File externalDir = Environment.getExternalStorageDirectory();
}
