/*
 * App-wide helpers kept in this app's SharedPreferences: string resources, how often the intro
 * screen was shown and whether CB is activated. initAppUtils must run before the other methods.
 */
package com.taltetra.kuqFull;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUtils
{
	/** The intro screen is shown on this many starts. */
	public static final int			MAX_INTRO_SCREEN_SHOWN	= 3;

	private static final String		PREFS					= "AppUtils";
	private static final String		INTRO_SCREEN_SHOWN		= "introScreenShown";
	private static final String		CB_ACTIVATED			= "cbActivated";

	private static Context			context;

	public static void initAppUtils(Context c)
	{
		context = c.getApplicationContext();
	}

	public static String resString(int id)
	{
		return context.getString(id);
	}

	public static boolean showIntroScreen()
	{
		return prefs().getInt(INTRO_SCREEN_SHOWN, 0) < MAX_INTRO_SCREEN_SHOWN;
	}

	public static void incrementIntroScreenShown()
	{
		prefs().edit().putInt(INTRO_SCREEN_SHOWN, prefs().getInt(INTRO_SCREEN_SHOWN, 0) + 1).commit();
	}

	public static boolean getCBActivated()
	{
		return prefs().getBoolean(CB_ACTIVATED, false);
	}

	private static SharedPreferences prefs()
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
