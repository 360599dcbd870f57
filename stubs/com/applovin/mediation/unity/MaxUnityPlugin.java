// Stand-in for the Unity ad plug-in's side of a reward: logs that the game gets its reward.
package com.applovin.mediation.unity;

import android.util.Log;

public final class MaxUnityPlugin {
    private MaxUnityPlugin() {
    }

    public static void onReward() {
        Log.i("MaxUnityPlugin", "onReward: reward granted to the game");
    }
}
