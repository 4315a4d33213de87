// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API): a
// plain stand-in; there is no YouTube service here. initialize() succeeds at once and hands a player
// whose loadVideo shows "video: <id>" in this view.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Called at once here; the real view initializes asynchronously.
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void loadVideo(String videoId) {
        setText("video: " + videoId);
    }
}
