/*
 * Builds the statistics dialog from the counters in _cls_BurKozel.statistics. It sums the
 * per-outcome counters into game totals and round totals for two and three players, then writes
 * each counter and its share of the matching total into the inflated layout. Game outcomes are
 * divided by the game totals and round outcomes by the round totals, and each percentage falls
 * back to the absent string when its total is zero. The counters are read once, when the dialog is
 * created.
 */
package com.Seldezo.Burkozel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Simple dialog that shows player statistics from all previous games
 * <p>
 * This dialog consists of following elements:
 * <ul>
 * <li> Static title STATISTICS</li>
 * <li>Positive button (CLEAR) that clears all statistics</li>
 * <li>Dynamic statistics - no of 2P games, 3P games, 2P rounds, 3P rounds, 2P game wins, etc</li>
 * </ul>
 *
 * @see Statistics#resetStats()
 */
public class StatisticsDialog extends DialogFragment
{
  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState)
  {
    // If preferences haven't been initialised yet return null immediately
    if (_cls_BurKozel.statistics == null)
    {
      // The guard keeps the counter reads below from running before _cls_BurKozel.statistics
      // exists.
      return null;
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

    // Set static title STATISTICS
    builder.setTitle(R.string._idc_statistics);

    // Inflate custom view xml file
    @SuppressLint("InflateParams") final View view = this.getActivity().getLayoutInflater().inflate(R.layout.lay_statistics, null);

    builder.setView(view);

    // If clear button clicked clear all statistics
    builder.setPositiveButton(R.string._idc_clear, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(final DialogInterface dialog, final int which)
      {
        // Clears the stored counters; the values shown in this dialog were read when it was built
        // and are not refreshed by this call.
        _cls_BurKozel.statistics.resetStats();
      }
    });

    // Calculate total games
    final int twoGames = _cls_BurKozel.statistics.twoPlayerGameWins + _cls_BurKozel.statistics.twoPlayerGames2;
    // Each total is the sum of that mode's place counters and is the base for the game percentages
    // below, e.g. 3 wins and 1 second place give 4 two-player games.
    final int threeGames = _cls_BurKozel.statistics.threePlayerGameWins + _cls_BurKozel.statistics.threePlayerGames2 + _cls_BurKozel.statistics.threePlayerGames3;

    // Calculate total rounds
    final int twoRounds = _cls_BurKozel.statistics.twoPlayerWins + _cls_BurKozel.statistics.twoPlayerLoses2 + _cls_BurKozel.statistics.twoPlayerLoses4 + _cls_BurKozel.statistics.twoPlayerLoses6 + _cls_BurKozel.statistics.twoPlayerEggs;
    // Round totals add wins, the three loss counters and eggs; they are the base for every round
    // percentage, never the game totals.
    final int threeRounds = _cls_BurKozel.statistics.threePlayerWins + _cls_BurKozel.statistics.threePlayerLoses2 + _cls_BurKozel.statistics.threePlayerLoses4 + _cls_BurKozel.statistics.threePlayerLoses6 + _cls_BurKozel.statistics.threePlayerEggs;

    ((TextView) view.findViewById(R.id._idc_stat_2_games)).setText(String.valueOf(twoGames));
    ((TextView) view.findViewById(R.id._idc_stat_3_games)).setText(String.valueOf(threeGames));

    ((TextView) view.findViewById(R.id._idc_stat_2_game_win)).setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerGameWins));
    // Percentages use integer division and truncate: 2 wins in 3 games gives 200 / 3 = 66%, so the
    // shares of one mode can add up to less than 100.
    TextView text = view.findViewById(R.id._idc_stat_2_game_win_percent);

    // With no games the percentage would divide by zero, so the absent string is shown instead.
    if (twoGames > 0)
    {
      text.setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerGameWins * 100 / twoGames) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_game_win)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerGameWins));
    // Three-player game shares use threeGames as their base, summed from the three place counters.
    text = view.findViewById(R.id._idc_stat_3_game_win_percent);

    if (threeGames > 0)
    {
      text.setText(String.valueOf(_cls_BurKozel.statistics.threePlayerGameWins * 100 / threeGames) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_2_game_2)).setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerGames2));
    // Each block below repeats the same pattern: write the raw counter, look up its percent view,
    // then show counter * 100 / total, or the absent string when the total is 0.
    text = view.findViewById(R.id._idc_stat_2_game_2_percent);
    if (twoGames > 0)
    {
      text.setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerGames2 * 100 / twoGames) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_game_2)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerGames2));
    text = view.findViewById(R.id._idc_stat_3_game_2_percent);
    if (threeGames > 0)
    {
      text.setText(String.valueOf(_cls_BurKozel.statistics.threePlayerGames2 * 100 / threeGames) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_game_3)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerGames3));
    // With 1 win, 1 second and 1 third place, each share is 100 / 3 = 33%, together 99%.
    text = view.findViewById(R.id._idc_stat_3_game_3_percent);
    if (threeGames > 0)
    {
      text.setText(String.valueOf(_cls_BurKozel.statistics.threePlayerGames3 * 100 / threeGames) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_2_rounds)).setText(String.valueOf(twoRounds));
    ((TextView) view.findViewById(R.id._idc_stat_3_rounds)).setText(String.valueOf(threeRounds));

    ((TextView) view.findViewById(R.id._idc_stat_2_eggs)).setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerEggs));
    text = view.findViewById(R.id._idc_stat_2_eggs_percent);

    // Eggs are a round outcome, so their share is taken of twoRounds, not twoGames.
    if (twoRounds > 0)
    {
      // Multiplying before dividing keeps the value: 1 egg in 8 rounds is 100 / 8 = 12%, whereas 1
      // / 8 * 100 would be 0.
      text.setText(String.valueOf((_cls_BurKozel.statistics.twoPlayerEggs * 100) / twoRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_eggs)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerEggs));
    text = view.findViewById(R.id._idc_stat_3_eggs_percent);

    if (threeRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.threePlayerEggs * 100) / threeRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_2_win)).setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerWins));
    text = view.findViewById(R.id._idc_stat_2_win_percent);

    // Win share of rounds: 5 wins in 20 rounds shows 25%.
    if (twoRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.twoPlayerWins * 100) / twoRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_win)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerWins));
    text = view.findViewById(R.id._idc_stat_3_win_percent);

    // When threeRounds is 0, every three-player round row shows the absent string in place of a
    // percentage.
    if (threeRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.threePlayerWins * 100) / threeRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_2_lose_2)).setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerLoses2));
    text = view.findViewById(R.id._idc_stat_2_lose_2_percent);

    if (twoRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.twoPlayerLoses2 * 100) / twoRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_lose_2)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerLoses2));
    text = view.findViewById(R.id._idc_stat_3_lose_2_percent);

    if (threeRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.threePlayerLoses2 * 100) / threeRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_2_lose_4)).setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerLoses4));
    text = view.findViewById(R.id._idc_stat_2_lose_4_percent);

    if (twoRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.twoPlayerLoses4 * 100) / twoRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_lose_4)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerLoses4));
    text = view.findViewById(R.id._idc_stat_3_lose_4_percent);

    if (threeRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.threePlayerLoses4 * 100) / threeRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_2_lose_6)).setText(String.valueOf(_cls_BurKozel.statistics.twoPlayerLoses6));
    text = view.findViewById(R.id._idc_stat_2_lose_6_percent);

    // The product counter * 100 stays within int range only for counters below about 21 million.
    if (twoRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.twoPlayerLoses6 * 100) / twoRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    ((TextView) view.findViewById(R.id._idc_stat_3_lose_6)).setText(String.valueOf(_cls_BurKozel.statistics.threePlayerLoses6));
    text = view.findViewById(R.id._idc_stat_3_lose_6_percent);

    if (threeRounds > 0)
    {
      text.setText(String.valueOf((_cls_BurKozel.statistics.threePlayerLoses6 * 100) / threeRounds) + "%");
    }
    else
    {
      text.setText(R.string._idc_stat_absent);
    }

    // The builder returns a dialog holding the already filled view; nothing in it changes after
    // this point.
    return builder.create();
  }
}
