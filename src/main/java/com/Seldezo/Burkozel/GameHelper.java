/*
 * Loads a fixed set of raw sound resources into one static SoundPool and plays them by small
 * integer keys, filtered by the user's sound-type setting. loadSounds must run first, because it
 * fills soundIds, which maps the constants below to the pool's sample IDs. playSoundVolume then
 * checks the shared flags on _cls_BurKozel and scales the volume to the current music-stream
 * level. It also remembers the stream it started, so that stopSound can halt it.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class GameHelper {
  /**
   * The numeric order of these IDs matters: playSoundVolume mutes sounds by comparing the id
   * against CLICK_ID and FROM_TABLE_ID, so IDs 1 to 6 are the ones the reduced sound types
   * silence.
   */
  public static final int CLICK_ID = 1;      //click
  public static final int DEAL1_ID = 2;      //deal1
  public static final int DEAL2_ID = 3;      //deal2
  public static final int DEAL3_ID = 4;      //deal3

  public static final int TO_TABLE_ID = 5;   //to_table
  public static final int FROM_TABLE_ID = 6; //from_table

  public static final int SIT_ID = 7;        //sit
  public static final int CARDS_OUT_ID = 8;  //cards_out
  public static final int WINNER_ID = 9;     //winner
  public static final int LOSER_ID = 10;     //loser
  public static final int EGGS_ID = 11;      //eggs
  public static final int DING_ID = 12;      //ding
  public static final int OZ61_ID = 13;      //oz61


  private static SparseIntArray soundIds = new SparseIntArray();
  /**
   * At most 8 streams play at once, all on the music stream; the last argument is the
   * source-quality value.
   */
  private static SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
  /**
   * 0 means nothing has played yet; SoundPool.play also returns 0 when it fails, and stopSound
   * skips the stop in that case.
   */
  private static int lastStreamId = 0;

  public static void loadSounds(Context context){
    try {
    // Under the shared lock, the hardware volume keys are routed to the music stream, so they
    // adjust the same stream these sounds use.
    synchronized (_cls_BurKozel.lock) {
      if (_cls_BurKozel.activityRef != null)
        _cls_BurKozel.activityRef.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    // The third argument of load is the priority: the deal sounds get 5, click 4, the table moves
    // 3 and 2, and the event sounds 1.
    soundIds.put(DEAL1_ID, soundPool.load(context, R.raw.deal1, 5));
    soundIds.put(DEAL2_ID, soundPool.load(context, R.raw.deal2, 5));
    soundIds.put(DEAL3_ID, soundPool.load(context, R.raw.deal3, 5));
    soundIds.put(CLICK_ID, soundPool.load(context, R.raw.click, 4));
    soundIds.put(TO_TABLE_ID, soundPool.load(context, R.raw.to_table, 3));
    soundIds.put(FROM_TABLE_ID, soundPool.load(context, R.raw.from_table, 2));
    soundIds.put(SIT_ID, soundPool.load(context, R.raw.sit, 1));
    soundIds.put(CARDS_OUT_ID, soundPool.load(context, R.raw.cards_out, 1));
    soundIds.put(WINNER_ID, soundPool.load(context, R.raw.winner, 1));
    soundIds.put(LOSER_ID, soundPool.load(context, R.raw.loser, 1));
    soundIds.put(EGGS_ID, soundPool.load(context, R.raw.eggs, 1));
    soundIds.put(DING_ID, soundPool.load(context, R.raw.ding, 1));
    soundIds.put(OZ61_ID, soundPool.load(context, R.raw.oz61, 1));
    }catch(Throwable t){
      _cls_BurKozel.logError(t);
    }
  }

  public static void playSound(int id){
    playSoundVolume(id, 1.0f);
  }

  /**
   * rate is passed to SoundPool as the playback rate; playSound uses 1.0f, which is normal speed.
   */
  public static void playSoundVolume(int id, float rate){
    try{
      if (!_cls_BurKozel.soundEnabled || !_cls_BurKozel.soundLoaded)
        return;

      // soundType 0 mutes everything, 1 mutes only CLICK_ID (id <= 1), and 2 mutes ids 1 to 6
      // (click, the three deal sounds and both table moves). Any other value plays every sound.
      // For example, with soundType 2, DING_ID (12) still plays.
      int soundType = _cls_BurKozel.statistics.soundType;
      if (soundType == 0)
        return;

      if ((soundType == 1) && (id <= CLICK_ID))
        return;
      if ((soundType == 2) && (id <= FROM_TABLE_ID))
        return;

      AudioManager audioManager;
      // The AudioManager comes from the activity, fetched under the shared lock; the method
      // returns silently when no activity reference is set.
      synchronized (_cls_BurKozel.lock) {
        if (_cls_BurKozel.activityRef == null)
          return;
        audioManager = (AudioManager) _cls_BurKozel.activityRef.get().getSystemService(Context.AUDIO_SERVICE);
      }

      float actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // The volume is the ratio of the current to the maximum music volume, applied to both
      // channels; for example, 5 of 15 gives about 0.33.
      float volume = actVolume/maxVolume;
      // SparseIntArray.get yields 0 for an id that was never loaded. Priority 1 and loop 0 make
      // the sound play once.
      lastStreamId = soundPool.play(soundIds.get(id), volume, volume, 1, 0, rate);
    }catch(Throwable t){
      _cls_BurKozel.logError(t);
    }
  }

  /**
   * Only the most recently started stream is stopped; earlier overlapping streams keep playing.
   */
  public static void stopSound(){
    try{
      if (lastStreamId != 0)
        soundPool.stop(lastStreamId);
    }
    catch(Throwable t){
    }
  }


}
