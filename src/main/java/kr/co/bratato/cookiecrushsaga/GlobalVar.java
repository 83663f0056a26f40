/*
 * Application subclass that exposes itself through a static getter once onCreate has run, and
 * holds a level value shared across activities.
 */
package kr.co.bratato.cookiecrushsaga;

import android.app.Application;

public class GlobalVar extends Application{
    private static GlobalVar instance;

    //전역변수
	private String version = "1.0.0";
    private int level;
    
    /**
     * Returns null until onCreate has stored the instance.
     */
    public static GlobalVar getInstance() {
    	return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        
    }

    public void setLevel(int level) {
    	this.level = level;
    }
    
    public int getLevel() {
    	return level;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
    }
}
