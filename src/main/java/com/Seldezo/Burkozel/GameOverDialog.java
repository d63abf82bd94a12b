package com.Seldezo.Burkozel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Dialog that appears when a game is over
 * <p>
 * This dialog consists of following elements:
 * <ul>
 * <li>Dynamic title that tells whether the first player lost (12 or more points) or won</li>
 * <li>Positive button (EXIT) finishes the main activity</li>
 * <li>Negative button (NEW GAME) stops the sound and starts a new game</li>
 * <li>Dynamic player info - name, game score, total score</li>
 * </ul>
 *
 * @see PlayerPile#getGameScore()
 * @see PlayerPile#getTotalScore()
 * @see PlayerPile#getPlayerName()
 */
public class GameOverDialog extends DialogFragment
{
  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState)
  {
    // If main table isn't ready (created) don't show dialog
    if (_cls_BurKozel.game == null)
    {
      // Returning null skips the builder entirely, so nothing below may run before the table
      // exists; every later step reads its players.
      return null;
    }

    // The builder is tied to the host activity, so the dialog lives and dies with that activity.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

    // Set dialog title
    builder.setTitle(R.string._idc_game_over);

    // Get custom view xml layout file
    @SuppressLint("InflateParams") View view = this.getActivity().getLayoutInflater().inflate(R.layout.lay_game_over, null);
    builder.setView(view);

    // If you press the positive button (EXIT) main activity will finish and thus dismiss the dialog
    {
      builder.setPositiveButton(R.string._idc_exit, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // The activity is held by a weak reference; if it has already been collected, get()
          // yields null here.
          _cls_BurKozel.activityRef.get().finish();
        }
      });
    }

    // If you press the negative button (NEW GAME) the sound is stopped and a new game is started
    {
      builder.setNegativeButton(R.string._idc_new_game, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          GameHelper.stopSound();

          // Starting a new game needs the table that the guard at the top checked when the dialog
          // was built.
          _cls_BurKozel.game.restartGame();
        }
      });
    }

    // Dynamic title shows a loss if the first player collected 12 or more points
    // The title is set a second time here and replaces the generic one set above; index 0 is taken
    // as the device player only for this check.
    builder.setTitle(_cls_BurKozel.game.getPlayers().get(0).getGameScore() >= 12 ? R.string._idc_game_over_lose : R.string._idc_game_over_win);

    // Temporary list used for sorting players
    final ArrayList<PlayerPile> sortedPlayers = new ArrayList<>(_cls_BurKozel.game.getPlayers());

    // Sort array of players so sort (defined in PlayerPile class) can bring winner of the game to the
    // top
    Collections.sort(sortedPlayers);

    // Used for recording value place of the player (in population of 3 for instance can be the 1st,
    // 2nd or 3rd)
    byte place = 0;

    // Get position of the player that uses device (player type PLAYER)
    for (byte i = 0; i < sortedPlayers.size(); ++i)
    {
      if (sortedPlayers.get(i).getPlayerType() == PlayerPile.PLAYER)
      {
        // Places are 1-based, so a device player sorted first records 1. If no player has type 0,
        // place stays 0 and that value is recorded.
        place = (byte) (i + 1);
        break;
      }
    }

    // Record the result of this game in statistics, once: a dialog rebuilt from saved state was
    // recorded when it was first built
    if (savedInstanceState == null)
    {
      _cls_BurKozel.statistics.recordGame(place, _cls_BurKozel.playerCount);
    }

    // Get player with best match score (1st place)
    final PlayerPile first = sortedPlayers.get(0);

    // Set its name, game score and total score
    ((TextView) view.findViewById(R.id._idc_game_over_text12)).setText(first.getPlayerName());
    ((TextView) view.findViewById(R.id._idc_game_over_text13)).setText(String.valueOf(first.getGameScore()));
    ((TextView) view.findViewById(R.id._idc_game_over_text14)).setText(String.valueOf(first.getTotalScore()));

    // Get player with second best match score (2nd place)
    @SuppressWarnings("UnnecessaryLocalVariable") final PlayerPile second = sortedPlayers.get(1);

    // Set its name, game score and total score
    ((TextView) view.findViewById(R.id._idc_game_over_text22)).setText(second.getPlayerName());
    ((TextView) view.findViewById(R.id._idc_game_over_text23)).setText(String.valueOf(second.getGameScore()));
    ((TextView) view.findViewById(R.id._idc_game_over_text24)).setText(String.valueOf(second.getTotalScore()));

    // The row of the 3rd place is only visible when there are 3 players
    view.findViewById(R.id._idc_game_over_text31).setVisibility(_cls_BurKozel.playerCount == 3 ? View.VISIBLE : View.INVISIBLE);
    // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift between two
    // and three players.
    view.findViewById(R.id._idc_game_over_text32).setVisibility(_cls_BurKozel.playerCount == 3 ? View.VISIBLE : View.INVISIBLE);
    view.findViewById(R.id._idc_game_over_text33).setVisibility(_cls_BurKozel.playerCount == 3 ? View.VISIBLE : View.INVISIBLE);
    view.findViewById(R.id._idc_game_over_text34).setVisibility(_cls_BurKozel.playerCount == 3 ? View.VISIBLE : View.INVISIBLE);

    if (_cls_BurKozel.playerCount == 3)
    {
      // Only read when playerCount is 3, since the sorted list has no third entry in a two player
      // game.
      final PlayerPile third = sortedPlayers.get(2);

      // Set its name, game score and total score
      ((TextView) view.findViewById(R.id._idc_game_over_text32)).setText(third.getPlayerName());
      ((TextView) view.findViewById(R.id._idc_game_over_text33)).setText(String.valueOf(third.getGameScore()));
      ((TextView) view.findViewById(R.id._idc_game_over_text34)).setText(String.valueOf(third.getTotalScore()));
    }

    // No need for temporary array list
    sortedPlayers.clear();

    return builder.create();
  }

  @Override
  public void onDismiss(final DialogInterface dialog)
  {
    // Clearing the flag on dismiss lets the table show the dialog again after the next game ends.
    _cls_BurKozel.game.gameOverShown = false;
    super.onDismiss(dialog);
  }
}
