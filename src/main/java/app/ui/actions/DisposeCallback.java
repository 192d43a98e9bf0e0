/*
 * Holds a TtsPlayer and releases it when dispose is called through the H_2 interface. Both
 * branches on kind call release on the same stored player.
 */
package app.ui.actions;

import app.audio2.TtsPlayer;

import Q.H_2;

public final class DisposeCallback implements H_2 {

  public final int kind;

  public final TtsPlayer target;

  public DisposeCallback(TtsPlayer player, int kind) {
    this.kind = kind;
    this.target = player;
  }

  @Override
  public final void dispose() {
    TtsPlayer ttsPlayer = this.target;
    if (this.kind != 0) {
      ttsPlayer.release();
    } else {
      ttsPlayer.release();
    }
  }
}
