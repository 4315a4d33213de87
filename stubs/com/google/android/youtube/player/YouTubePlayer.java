// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API): a plain
// stand-in; the player YouTubePlayerView hands out only shows which video it was asked to load.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
