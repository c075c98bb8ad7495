/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: a GLSurfaceView that renders with the
 * given Cocos2dxRenderer and keeps the text field it is given.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	private Cocos2dxEditText	textField;

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer)
	{
		setRenderer(renderer);
	}

	public void setTextField(Cocos2dxEditText textField)
	{
		this.textField = textField;
	}
}
