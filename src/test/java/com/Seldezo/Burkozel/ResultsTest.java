/*
 * Robolectric tests of the game-over and statistics dialogs. The first drives a two-player game to
 * its end, checks the dialog's title and rows, re-creates the activity without counting the game
 * again, and then tries both buttons. The second plays one round and checks that the statistics
 * count it and that the dialog's positive button clears them.
 */
package com.Seldezo.Burkozel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsTest
{
    /**
     * Reads the text shown in one TextView of the dialog.
     */
    private static String text(AlertDialog dialog, int id)
    {
        return ((TextView)dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedGameShowsItsResultAndOffersANewOne()
    {
        ActivityController<_cls_BurKozel> controller = Table.build("_pr_players_count", "2");
        _cls_BurKozel activity = controller.get();
        // At most 3000 moves, enough to finish a game, with the bound keeping a failure from
        // looping forever.
        for (int i = 0; i < 3000 && !_cls_BurKozel.game.gameOverShown; i++)
            Table.move(activity);
        assertTrue(_cls_BurKozel.game.gameOverShown);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        PlayerPile human = Table.human();
        PlayerPile computer = _cls_BurKozel.game.getPlayers().get(1);
        // A game score of twelve or more means the human lost, which picks the title.
        boolean lost = human.getGameScore() >= 12;
        assertEquals(activity.getString(lost ? R.string._idc_game_over_lose : R.string._idc_game_over_win), shadowOf(dialog).getTitle().toString());
        // The loser's opponent fills the first row (name and game score) and the loser the second
        // (total score).
        PlayerPile first = lost ? computer : human;
        PlayerPile second = lost ? human : computer;
        assertEquals(first.getPlayerName(), text(dialog, R.id._idc_game_over_text12));
        assertEquals(String.valueOf(first.getGameScore()), text(dialog, R.id._idc_game_over_text13));
        assertEquals(String.valueOf(second.getTotalScore()), text(dialog, R.id._idc_game_over_text24));
        // The third player's row is hidden in a two-player game.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id._idc_game_over_text31).getVisibility());
        // Exactly one finished game is counted, either as a win or in twoPlayerGames2.
        assertEquals(1, _cls_BurKozel.statistics.twoPlayerGameWins + _cls_BurKozel.statistics.twoPlayerGames2);
        // a turned screen rebuilds the dialog, and the game is not counted again
        activity = controller.recreate().get();
        Table.settle(activity);
        dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals(first.getPlayerName(), text(dialog, R.id._idc_game_over_text12));
        assertEquals(1, _cls_BurKozel.statistics.twoPlayerGameWins + _cls_BurKozel.statistics.twoPlayerGames2);

        // The negative button starts a new game: the flag is cleared, four cards are dealt and the
        // game score is zero.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Table.settle(activity);
        assertFalse(_cls_BurKozel.game.gameOverShown);
        assertEquals(4, Table.human().getCards().size());
        assertEquals(0, Table.human().getGameScore());

        // Called directly to bring the dialog back; its positive button finishes the activity.
        activity.showGameOver();
        Table.settle(activity);
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Table.settle(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statisticsShowTheRoundsPlayedAndClear()
    {
        _cls_BurKozel activity = Table.start("_pr_players_count", "2");
        Table.tapTable(activity);
        // Moves until the deck view is hidden, which ends the round.
        for (int i = 0; i < 300 && _cls_BurKozel.deckView.getVisibility() == View.VISIBLE; i++)
            Table.move(activity);
        Statistics statistics = _cls_BurKozel.statistics;
        // The two-player round outcomes are counted in separate fields, and their sum must be
        // exactly one.
        int rounds = statistics.twoPlayerWins + statistics.twoPlayerLoses2 + statistics.twoPlayerLoses4 + statistics.twoPlayerLoses6 + statistics.twoPlayerEggs;
        assertEquals(1, rounds);

        shadowOf(activity).clickMenuItem(R.id._idc_menu_statistics);
        Table.settle(activity);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals("1", text(dialog, R.id._idc_stat_2_rounds));
        // With one round the win count is 0 or 1, so the text reads 0% or 100%.
        assertEquals(statistics.twoPlayerWins * 100 + "%", text(dialog, R.id._idc_stat_2_win_percent));
        assertEquals("0", text(dialog, R.id._idc_stat_2_games));
        String absent = activity.getString(R.string._idc_stat_absent);
        // No finished games and no three-player rounds show the absent text instead of a
        // percentage.
        assertEquals(absent, text(dialog, R.id._idc_stat_2_game_win_percent));
        assertEquals(absent, text(dialog, R.id._idc_stat_3_win_percent));

        // The positive button clears the statistics, so reopening shows zero rounds and no
        // percentages.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Table.settle(activity);
        shadowOf(activity).clickMenuItem(R.id._idc_menu_statistics);
        Table.settle(activity);
        dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals("0", text(dialog, R.id._idc_stat_2_rounds));
        assertEquals(absent, text(dialog, R.id._idc_stat_2_win_percent));
        assertEquals(absent, text(dialog, R.id._idc_stat_2_lose_2_percent));
    }
}
