/*
 * Robolectric tests of keeping a game through the activity's saved preferences. One plays until a
 * trick is taken, destroys the activity, starts a new one and compares a snapshot of the table
 * before and after. The other overwrites the saved XML with something unreadable and expects a
 * new, undealt game.
 */
package com.Seldezo.Burkozel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeTest
{
    /**
     * Lists the trump, then for each player the round, game and total scores followed by the
     * cards, so that two states can be compared as lists.
     */
    private static List<String> table()
    {
        List<String> state = new ArrayList<String>();
        state.add("trump " + _cls_BurKozel.game.getTrumpSuit());
        for (PlayerPile player : _cls_BurKozel.game.getPlayers())
        {
            state.add(player.getRoundScore() + "/" + player.getGameScore() + "/" + player.getTotalScore());
            for (Card card : player.getCards())
                state.add(card.suit + ":" + card.rank);
        }
        return state;
    }

    @Test
    public void aGameInProgressComesBackAfterARestart()
    {
        ActivityController<_cls_BurKozel> controller = Table.build();
        _cls_BurKozel activity = controller.get();
        Table.tapTable(activity);
        // until a trick has been taken and the hands topped up
        for (int i = 0; i < 100 && !(Table.human().getRoundScore() + _cls_BurKozel.game.getPlayers().get(1).getRoundScore() > 0 && Table.human().getCards().size() == 4); i++)
            Table.move(activity);
        List<String> before = table();
        // onPause writes the game to the preferences before the activity is destroyed.
        controller.pause().stop().destroy();

        // a new process: nothing but the saved preferences is left
        activity = Table.start();
        assertTrue(_cls_BurKozel.game.isRestored());
        assertEquals(before, table());
        Card card = Table.human().getCards().get(0);
        assertEquals(CardImageLoader.getCardBitmap(card), ((BitmapDrawable)card.view.getDrawable()).getBitmap());
        // After the restore, images, card positions, the trump and the score text are all rebound
        // to the new views.
        assertEquals(Table.human().getBounds().top, card.getY());
        assertEquals(View.VISIBLE, _cls_BurKozel.deckView.getVisibility());
        assertEquals(String.valueOf(Table.human().getRoundScore()), _cls_BurKozel.scoreViews[0].getText().toString());
        // and play goes on to the round's end
        for (int i = 0; i < 300 && _cls_BurKozel.deckView.getVisibility() == View.VISIBLE; i++)
            Table.move(activity);
        // Play carries on from the restored state until the round ends and the hand is empty.
        assertEquals(0, Table.human().getCards().size());
    }

    @Test
    public void anUnreadableSaveGivesANewGame()
    {
        ActivityController<_cls_BurKozel> controller = Table.build();
        Table.tapTable(controller.get());
        controller.pause().stop().destroy();
        // Activity.getPreferences names its file after the activity class, and the key is the
        // activity's STATE_KEY.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("_cls_BurKozel", Context.MODE_PRIVATE);
        assertTrue(saved.getString("game", "").contains("<deck>"));
        // Keeps the deck element but nothing readable, so the restore fails and onCreate falls
        // back to a new game.
        saved.edit().putString("game", "<deck>not a game</deck>").commit();

        _cls_BurKozel activity = Table.start();
        assertFalse(_cls_BurKozel.game.isRestored());
        assertEquals(0, Table.human().getCards().size());
        Table.tapTable(activity);
        assertEquals(4, Table.human().getCards().size());
    }
}
