package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the cocos2d-x game activity (the engine's Cocos2dxActivity) that MyActivity hands
 * over to; the engine that renders the game is not rebuilt, so this is a plain Activity.
 */
public class AppActivity extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.out.println("AppActivity::onCreate() resource version " + getIntent().getIntExtra("Intent", 0));
	}
}
