/* Stand-in for the Unity engine's player lifecycle callbacks (not part of this program). */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerQuitted();

    void onUnityPlayerUnloaded();
}
