/*
 * Robolectric tests, with native graphics so that bitmaps are real, that start the table activity
 * through the Table helper and check the first layout, the deal, hints and one played trick. They
 * read the activity's static fields and the game's piles directly and drive play with taps. Loops
 * with a fixed bound repeat the taps until the state under test appears, so a failure ends the
 * test instead of hanging it.
 */
package com.Seldezo.Burkozel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BurKozelTest
{
    @Test
    public void startsAndLaysOutTheTable()
    {
        _cls_BurKozel activity = Table.start();
        assertTrue(CardImageLoader.cardWidth > 0);
        assertNotNull(CardImageLoader.getCover());
        assertEquals(activity.findViewById(R.id._idc_view_table).getWidth(), _cls_BurKozel.screenWidth);
        // The score bar is a quarter of the card height, as onScreenSizeChanged computes it.
        assertEquals(CardImageLoader.cardHeight >> 2, _cls_BurKozel.scoreHeight);
        // the player's round score is a bar along the bottom
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_cls_BurKozel.scoreViews[0].getLayoutParams();
        // The bar's top sits one bar height above the screen's bottom, so the bar ends at the
        // bottom edge.
        assertEquals(_cls_BurKozel.screenHeight - _cls_BurKozel.scoreHeight, params.topMargin);
        assertEquals(3, _cls_BurKozel.game.getPlayers().size());
        // the second computer's hand lies in the right half
        Rect bounds = _cls_BurKozel.game.getPlayers().get(2).getBounds();
        // The pile with index 2 must lie wholly within the right half of the screen and have a
        // positive width.
        assertTrue(bounds.left >= _cls_BurKozel.screenWidth >> 1 && bounds.left < bounds.right && bounds.right <= _cls_BurKozel.screenWidth);
    }

    @Test
    public void aTapDealsFourCardsEachAndShowsTheTrump()
    {
        _cls_BurKozel activity = Table.start();
        Table.tapTable(activity);
        // a computer player that leads has already played from its four
        assertEquals(4, Table.human().getCards().size());
        for (PlayerPile player : _cls_BurKozel.game.getPlayers())
            assertTrue(player.getCards().size() > 0 && player.getCards().size() <= 4);
        assertEquals(View.VISIBLE, _cls_BurKozel.deckView.getVisibility());
        assertNotNull(_cls_BurKozel.deckView.getDrawable());
        Card card = Table.human().getCards().get(0);
        // The card view must show the very bitmap the loader returns for that card.
        assertEquals(CardImageLoader.getCardBitmap(card), ((android.graphics.drawable.BitmapDrawable)card.view.getDrawable()).getBitmap());
        // the hand lies on the player's row
        assertEquals(Table.human().getBounds().top, card.getY());
    }

    @Test
    public void aHintRaisesCardsThatThePlayerCanPlay()
    {
        _cls_BurKozel activity = Table.start();
        Table.tapTable(activity);
        PlayerPile human = Table.human();
        // Up to 20 rounds of a hint tap on the trump and a table tap, until some card of the
        // player is raised.
        for (int i = 0; i < 20 && human.countSelected() == 0; i++)
        {
            Table.tapTrump(activity);
            if (human.countSelected() == 0)
                Table.tapTable(activity);
        }
        assertTrue(human.countSelected() > 0);
        for (Card card : human.getCards())
            assertEquals(human.getBounds().top - (card.marked ? CardImageLoader.cardHeight >> 2 : 0), card.getY());
    }

    @Test
    public void aTrickIsPlayedAnsweredAndCollected()
    {
        _cls_BurKozel activity = Table.start("_pr_players_count", "2");
        Table.tapTable(activity);
        PlayerPile human = Table.human();
        PlayerPile computer = _cls_BurKozel.game.getPlayers().get(1);
        // until the player has played cards the computer then answered
        for (int i = 0; i < 20 && !(human.getCards().size() < 4 && human.getCards().size() == computer.getCards().size()); i++)
        {
            Table.tapTrump(activity);
            Table.tapTable(activity);
        }
        assertTrue(human.getCards().size() < 4);
        assertEquals(human.getCards().size(), computer.getCards().size());
        Table.tapTable(activity);
        // the trick went to one pile and the hands were topped up from the deck (a computer that
        // took it leads at once)
        assertTrue(human.isScoreAdded() != computer.isScoreAdded());
        assertEquals(4, human.getCards().size());
    }
}
