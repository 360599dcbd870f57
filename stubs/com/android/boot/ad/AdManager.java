// Stand-in for the reward-ad player the game ships: plays a pretend reward ad, then runs the callback.
package com.android.boot.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdManager {
    /** How long the stand-in reward ad plays, in ms. */
    public static final long PLAY_MS = 3000;
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Plays the reward ad and runs callback on the main thread when it ends. */
    public void showReward(Runnable callback) {
        Log.i("AdManager", "showReward: playing reward ad for " + PLAY_MS + " ms");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.i("AdManager", "showReward: reward ad finished");
            callback.run();
        }, PLAY_MS);
    }
}
