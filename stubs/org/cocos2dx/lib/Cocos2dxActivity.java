/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not part of this code): a
 * plain Activity that keeps the package name it is given.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity
{
	protected String	packageName;

	protected void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
}
