/*
 * Stand-in for the Facebook SDK's Facebook class: the sign-in and Graph service can't be reached
 * here. authorize signs in at once with a new token; request answers "false" without a valid
 * session, and a POST to me/feed puts its parameters on the in-memory wall.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Facebook
{
	/** How long a token from authorize stays valid, in milliseconds. */
	private static final long			TOKEN_LIFETIME	= 60 * 60 * 1000L;

	/** The posts made to me/feed, oldest first. */
	public static final List<Bundle>	wall			= new ArrayList<Bundle>();

	private String						accessToken;
	private long						accessExpires;

	public Facebook(String appId)
	{
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessToken(String token)
	{
		accessToken = token;
	}

	public long getAccessExpires()
	{
		return accessExpires;
	}

	public void setAccessExpires(long time)
	{
		accessExpires = time;
	}

	public boolean isSessionValid()
	{
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener)
	{
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME / 1000));
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
	}

	public void extendAccessTokenIfNeeded(Context context, Object serviceListener)
	{
	}

	public String request(String graphPath) throws JSONException
	{
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws JSONException
	{
		if (!isSessionValid())
			return "false";
		if (graphPath.equals("me/feed") && httpMethod.equals("POST"))
		{
			synchronized (wall)
			{
				wall.add(new Bundle(parameters));
				return new JSONObject().put("id", "me_" + wall.size()).toString();
			}
		}
		return new JSONObject().put("id", graphPath).toString();
	}

	public interface DialogListener
	{
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
