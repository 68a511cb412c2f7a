/*
 * Forwards the Firebase instance id token to the Unity object RemoteData through its
 * ReceiveInstanceId message once the lookup completes.
 */
package com.welletec.blockycops;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.unity3d.player.UnityPlayer;

class InstanceIdListener implements OnCompleteListener<InstanceIdResult>
{
	final UnityPlayerActivity activity;

	InstanceIdListener(UnityPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onComplete(@NonNull Task<InstanceIdResult> task)
	{
		// Failed lookups send nothing, so Unity gets no reply in that case.
		if(task.isSuccessful()) { UnityPlayer.UnitySendMessage("RemoteData", "ReceiveInstanceId", task.getResult().getToken()); }
	}
}
