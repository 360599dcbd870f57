// Stand-in for the game-center SDK's exit callback: 10001 when the player confirmed the exit.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
