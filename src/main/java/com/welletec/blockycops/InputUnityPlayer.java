/*
 * Unity player view that passes every touch event and size change to an InputAgent before Unity
 * handles it.
 */
package com.welletec.blockycops;

import android.content.ContextWrapper;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

public class InputUnityPlayer extends UnityPlayer
{
	private final InputAgent agent;

	public InputUnityPlayer(ContextWrapper context, InputAgent agent)
	{
		super(context);
		this.agent = agent;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH)
	{
		// Updated before super so touches after a resize are scaled by the new size.
		agent.setScreenSize(w, h);
		super.onSizeChanged(w, h, oldW, oldH);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
        agent.dispatchMotion(event);  // store a copy of touch data in this thread
		return super.onTouchEvent(event);
	}
}
