// Stand-in for the Unity engine's UnityPlayer: the engine is not here, so a message to the game is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs; the real call invokes the method on the named game object.
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
