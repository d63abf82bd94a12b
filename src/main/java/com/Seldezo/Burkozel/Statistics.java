/*
 * Keeps the game's win and loss counters and the user settings in memory and backs them with two
 * SharedPreferences stores. The counters and the help flag live in the activity's private
 * preferences, while the settings are read from the default preferences. The constructor loads
 * both. recordGame, recordResult, markHelpShown and resetStats change fields and commit at once;
 * the settings are only read here. recordGame and recordResult change nothing unless level is 3.
 */
package com.Seldezo.Burkozel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Statistics {
  /**
   * Games2 and Games3 count recordGame calls with won 2 or 3; Loses2, Loses4 and Loses6 count
   * recordResult calls with that loses value.
   */
  public int twoPlayerGameWins = 0;
  public int twoPlayerGames2 = 0;
  public int twoPlayerEggs = 0;
  public int twoPlayerWins = 0;
  public int twoPlayerLoses2 = 0;
  public int twoPlayerLoses4 = 0;
  public int twoPlayerLoses6 = 0;

  public int threePlayerGameWins = 0;
  public int threePlayerGames2 = 0;
  public int threePlayerGames3 = 0;
  public int threePlayerEggs = 0;
  public int threePlayerWins = 0;
  public int threePlayerLoses2 = 0;
  public int threePlayerLoses4 = 0;
  public int threePlayerLoses6 = 0;

  public boolean helpTapToMoveShown = false;



  // Настройки
  public int playersCount = 0;
  /**
   * These initial values are replaced when the constructor calls loadSettings, which uses its own
   * defaults, such as cardImage 3 and back 3.
   */
  public boolean animationFast = true;
  public boolean scoreCountAlt = false;
  public boolean moveHelper = true;
  public int level = 3;
  public boolean selectSuit = true;
  public int soundType = 1;
  public int cardSize = 0;
  public int cardImage = 0;
  public int cardCover = 0;
  public int trumpPosition = 2;
  public int back = 0;

  SharedPreferences activityPrefs;
  SharedPreferences defaultPrefs;

  /**
   * Both preference stores must be assigned before the loads that read them.
   */
  public Statistics(Activity activity) {
      activityPrefs = activity.getPreferences(Context.MODE_PRIVATE);
      defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
      loadStats();
      loadSettings();
  }

  private void loadStats(){
    twoPlayerGameWins = activityPrefs.getInt("2_game_win", 0);
    twoPlayerGames2 = activityPrefs.getInt("2_game_2", 0);
    twoPlayerEggs = activityPrefs.getInt("2_eggs", 0);
    twoPlayerWins = activityPrefs.getInt("2_win", 0);
    twoPlayerLoses2 = activityPrefs.getInt("2_lose_2", 0);
    twoPlayerLoses4 = activityPrefs.getInt("2_lose_4", 0);
    twoPlayerLoses6 = activityPrefs.getInt("2_lose_6", 0);

    threePlayerGameWins = activityPrefs.getInt("3_game_win", 0);
    threePlayerEggs = activityPrefs.getInt("3_eggs", 0);
    threePlayerGames2 = activityPrefs.getInt("3_game_2", 0);
    threePlayerGames3 = activityPrefs.getInt("3_game_3", 0);
    threePlayerWins = activityPrefs.getInt("3_win", 0);
    threePlayerLoses2 = activityPrefs.getInt("3_lose_2", 0);
    threePlayerLoses4 = activityPrefs.getInt("3_lose_4", 0);
    threePlayerLoses6 = activityPrefs.getInt("3_lose_6", 0);

    helpTapToMoveShown = activityPrefs.getBoolean("help_tap_to_move", false);
  }

  /**
   * Zeroes every counter and writes the zeros in one commit; helpTapToMoveShown is left as it is.
   */
  public void resetStats(){
    SharedPreferences.Editor editor = activityPrefs.edit();

    twoPlayerGameWins = 0;
    twoPlayerGames2 = 0;
    twoPlayerEggs = 0;
    twoPlayerWins = 0;
    twoPlayerLoses2 = 0;
    twoPlayerLoses4 = 0;
    twoPlayerLoses6 = 0;

    threePlayerGameWins = 0;
    threePlayerGames2 = 0;
    threePlayerGames3 = 0;
    threePlayerEggs = 0;
    threePlayerWins = 0;
    threePlayerLoses2 = 0;
    threePlayerLoses4 = 0;
    threePlayerLoses6 = 0;

    editor.putInt("2_game_win", twoPlayerGameWins);
    editor.putInt("2_game_2", twoPlayerGames2);
    editor.putInt("3_game_win", threePlayerGameWins);
    editor.putInt("3_game_2", threePlayerGames2);
    editor.putInt("3_game_3", threePlayerGames3);

    editor.putInt("2_eggs", twoPlayerEggs);
    editor.putInt("2_win", twoPlayerWins);
    editor.putInt("2_lose_2", twoPlayerLoses2);
    editor.putInt("2_lose_4", twoPlayerLoses4);
    editor.putInt("2_lose_6", twoPlayerLoses6);
    editor.putInt("3_eggs", threePlayerEggs);
    editor.putInt("3_win", threePlayerWins);
    editor.putInt("3_lose_2", threePlayerLoses2);
    editor.putInt("3_lose_4", threePlayerLoses4);
    editor.putInt("3_lose_6", threePlayerLoses6);

    editor.commit();
  }

  /**
   * List settings are stored as strings and parsed with Integer.valueOf. Any failure, such as
   * "_pr_level" holding non-numeric text or a key of the wrong type, lands in the catch. The catch
   * then resets every setting, including those already read, to fixed defaults.
   */
  public void loadSettings(){
    try{
      playersCount = Integer.valueOf(defaultPrefs.getString("_pr_players_count", "3"));
      animationFast =	defaultPrefs.getBoolean("_pr_animation_fast", true);
      scoreCountAlt = defaultPrefs.getBoolean("_pr_score_count_alt", true);
      moveHelper = defaultPrefs.getBoolean("_pr_move_helper", true);
      level = Integer.valueOf(defaultPrefs.getString("_pr_level", "3"));
      selectSuit = defaultPrefs.getBoolean("_pr_select_suit", true);
      soundType = Integer.valueOf(defaultPrefs.getString("_pr_sound_type", "1"));
      cardSize = Integer.valueOf(defaultPrefs.getString("_pr_card_size", "0"));
      cardImage = Integer.valueOf(defaultPrefs.getString("_pr_card_image", "3"));
      cardCover = Integer.valueOf(defaultPrefs.getString("_pr_card_cover", "4"));
      trumpPosition = Integer.valueOf(defaultPrefs.getString("_pr_trump_position", "2"));
      back = Integer.valueOf(defaultPrefs.getString("_pr_back", "3"));
    }
    catch(Throwable t){
      playersCount = 3;
      animationFast =	true;
      scoreCountAlt = false;
      moveHelper = true;
      level = 3;
      selectSuit = true;
      soundType = 1;
      cardSize = 0;
      cardImage = 3;
      cardCover = 4;
      trumpPosition = 2;
      back = 3;
    }
  }

  /**
   * won is the finishing place: 1 and 2 count in both modes and 3 only in three-player games;
   * other values count nothing, though the counters are still rewritten. Any players value other
   * than 2 is treated as a three-player game.
   */
  public void recordGame(byte won, byte players){
    if (level != 3)
      return;

    SharedPreferences.Editor editor = activityPrefs.edit();
    if (players == 2){
      if (won == 1)
        twoPlayerGameWins++;
      else if (won == 2)
        twoPlayerGames2++;
        editor.putInt("2_game_win", twoPlayerGameWins);
        editor.putInt("2_game_2", twoPlayerGames2);
      }
    else{
      if (won == 1)
        threePlayerGameWins++;
      else if (won == 2)
        threePlayerGames2++;
      else if (won == 3)
        threePlayerGames3++;
        editor.putInt("3_game_win", threePlayerGameWins);
        editor.putInt("3_game_2", threePlayerGames2);
        editor.putInt("3_game_3", threePlayerGames3);
      }
    editor.commit();
  }

  /**
   * Sets the flag in memory and persists it, so the tap hint is not shown again on later launches.
   */
  public void markHelpShown(){
    SharedPreferences.Editor editor = activityPrefs.edit();

    helpTapToMoveShown = true;
    editor.putBoolean("help_tap_to_move", true);
    editor.commit();
  }

  /**
   * eggs takes precedence over loses; a loses value other than 0, 2, 4 or 6 counts nothing, but
   * all of that mode's counters are still rewritten.
   */
  public void recordResult(byte loses, boolean eggs, byte players){
    if (level != 3)
      return;

    SharedPreferences.Editor editor = activityPrefs.edit();
    if (players == 2){
      if (eggs){
        twoPlayerEggs++;
      }else{
        if (loses == 0)
          twoPlayerWins++;
        else if (loses == 2)
          twoPlayerLoses2++;
        else if (loses == 4)
          twoPlayerLoses4++;
        else if (loses == 6)
          twoPlayerLoses6++;
      }

      editor.putInt("2_eggs", twoPlayerEggs);
      editor.putInt("2_win", twoPlayerWins);
      editor.putInt("2_lose_2", twoPlayerLoses2);
      editor.putInt("2_lose_4", twoPlayerLoses4);
      editor.putInt("2_lose_6", twoPlayerLoses6);
    }
    else{
      if (eggs){
        threePlayerEggs++;
      }else{
        if (loses == 0)
          threePlayerWins++;
        else if (loses == 2)
          threePlayerLoses2++;
        else if (loses == 4)
          threePlayerLoses4++;
        else if (loses == 6)
          threePlayerLoses6++;
      }

      editor.putInt("3_eggs", threePlayerEggs);
      editor.putInt("3_win", threePlayerWins);
      editor.putInt("3_lose_2", threePlayerLoses2);
      editor.putInt("3_lose_4", threePlayerLoses4);
      editor.putInt("3_lose_6", threePlayerLoses6);
    }
    editor.commit();
  }
}
