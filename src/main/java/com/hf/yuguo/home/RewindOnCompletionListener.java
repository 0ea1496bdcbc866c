/*
 * Rewinds a MediaPlayer to position 0 when playback completes, so the next start plays the clip
 * from the beginning.
 */
package com.hf.yuguo.home;

import android.media.MediaPlayer;

  class RewindOnCompletionListener implements
      MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    RewindOnCompletionListener(CaptureActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
  }
