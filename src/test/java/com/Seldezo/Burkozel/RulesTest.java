/*
 * Robolectric tests of the rules classes, used directly: card ranking, combination flags, who
 * takes a trick, special hands, card selection and the XML save format. Each test starts the table
 * first, because the piles use its static score views and statistics. Cards are built from a suit,
 * a rank and a trump flag set by hand.
 */
package com.Seldezo.Burkozel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest
{
    @Before
    public void startTable()
    {
        Table.start();
    }

    private static Card card(int suit, int rank, boolean trump)
    {
        Card card = new Card((byte)suit, (byte)rank);
        card.trump = trump;
        return card;
    }

    private static ArrayList<Card> cards(Card... cards)
    {
        return new ArrayList<Card>(Arrays.asList(cards));
    }

    /**
     * A pile with index 0, bound to the human's score views, holding the given cards in order.
     */
    private static PlayerPile hand(Card... cards)
    {
        PlayerPile player = new PlayerPile((byte)0, true, _cls_BurKozel.scoreViews[0], _cls_BurKozel.totalViews[0], _cls_BurKozel.roundViews[0]);
        for (Card card : cards)
            player.addCard(card);
        return player;
    }

    /**
     * One character per card in hand order: x for a marked card, - for an unmarked one.
     */
    private static String marks(PlayerPile player)
    {
        String marks = "";
        for (Card card : player.getCards())
            marks += card.marked ? "x" : "-";
        return marks;
    }

    @Test
    public void cardsBeatByRankInSuitOrByTrump()
    {
        // A higher rank of the same suit wins, and a trump six beats a non-trump ace. A card of
        // another non-trump suit never wins, and a non-trump card never beats a trump.
        assertTrue(card(2, 13, false).outranks(card(2, 12, false)));
        assertFalse(card(2, 12, false).outranks(card(2, 13, false)));
        assertTrue(card(1, 6, true).outranks(card(2, 14, false)));
        assertFalse(card(3, 14, false).outranks(card(2, 6, false)));
        assertFalse(card(2, 14, false).outranks(card(1, 6, true)));
    }

    @Test
    public void combinationsAreFlaggedWhenSomeOrderBeatsTheTable()
    {
        GameController game = _cls_BurKozel.game;
        // Each single card is checked against the 9 of suit 2: only the king of that suit and the
        // trump seven are flagged.
        ArrayList<Combination> singles = game.findCombinations(cards(card(2, 6, false), card(2, 13, false), card(1, 7, true), card(0, 14, false)), cards(card(2, 9, false)));
        assertEquals(4, singles.size());
        boolean[] flagged = new boolean[4];
        for (int i = 0; i < 4; i++)
            flagged[i] = singles.get(i).flagged;
        assertArrayEquals(new boolean[] { false, true, true, false }, flagged);
        // two cards against two: six pairs, the first beats the table once swapped
        ArrayList<Combination> pairs = game.findCombinations(cards(card(2, 10, false), card(0, 10, false), card(3, 6, false), card(3, 7, false)), cards(card(0, 9, false), card(2, 9, false)));
        assertEquals(6, pairs.size());
        assertTrue(pairs.get(0).flagged);
        assertEquals(1, pairs.get(0).indexes[0]);
        assertEquals(0, pairs.get(0).indexes[1]);
        for (int i = 1; i < 6; i++)
            assertFalse(pairs.get(i).flagged);
    }

    @Test
    public void theTableKnowsWhoseReplyBeatsTheLead()
    {
        TablePile table = new TablePile();
        table.play(cards(card(2, 9, false)), false, false, true);
        table.play(cards(card(2, 13, false)), false, false, true);
        // The king answering the nine takes the trick and is listed first among the visible cards;
        // a later six does not change that.
        assertEquals(1, table.winningReply());
        assertEquals(13, table.getVisible().get(0).rank);
        table.play(cards(card(2, 6, false)), false, false, true);
        assertEquals(1, table.winningReply());
        assertEquals(10, table.countPoints());

        table.reset(false);
        table.play(cards(card(2, 9, false)), false, false, true);
        table.play(cards(card(2, 6, false)), false, false, true);
        // A six cannot beat the nine, so the lead holds until the third player's ten beats it.
        assertEquals(0, table.winningReply());
        // the third player answers the lead when the second failed
        table.play(cards(card(2, 10, false)), false, false, true);
        assertEquals(2, table.winningReply());

        table.reset(false);
        table.play(cards(card(2, 9, false)), false, false, true);
        // A play with the first flag set closes the table, and the lead then keeps the trick even
        // against an ace.
        table.play(cards(card(2, 14, false)), true, false, true);
        assertTrue(table.isClosed());
        assertEquals(0, table.winningReply());
    }

    @Test
    public void specialHandsAreFoundAsCardsArrive()
    {
        // Four trumps, four cards of one plain suit, three aces including the trump, and four aces
        // or kings are found when added. Two aces and two kings count only when one of them is a
        // trump, and three aces without the trump count nothing.
        assertEquals(PlayerPile.COMBO_BURA, hand(card(1, 6, true), card(1, 7, true), card(1, 10, true), card(1, 14, true)).getSpecialScore());
        assertEquals(PlayerPile.COMBO_MOLODKA, hand(card(2, 6, false), card(2, 7, false), card(2, 10, false), card(2, 14, false)).getSpecialScore());
        assertEquals(PlayerPile.COMBO_MOSCOW, hand(card(1, 14, true), card(2, 14, false), card(3, 14, false)).getSpecialScore());
        assertEquals(0, hand(card(0, 14, false), card(2, 14, false), card(3, 14, false)).getSpecialScore());
        assertEquals(PlayerPile.COMBO_GOLD_MOSCOW, hand(card(0, 14, false), card(1, 14, true), card(2, 14, false), card(3, 14, false)).getSpecialScore());
        assertEquals(PlayerPile.COMBO_LENINGRAD, hand(card(0, 13, false), card(1, 13, true), card(2, 13, false), card(3, 13, false)).getSpecialScore());
        assertEquals(PlayerPile.COMBO_4_ENDS, hand(card(0, 14, false), card(1, 13, true), card(2, 14, false), card(3, 13, false)).getSpecialScore());
        assertEquals(0, hand(card(0, 14, false), card(1, 13, false), card(2, 14, false), card(3, 13, false)).getSpecialScore());
        // a played card ends the special hand
        PlayerPile bura = hand(card(1, 6, true), card(1, 7, true), card(1, 10, true), card(1, 14, true));
        // Marking a card and removing the selection plays it, which breaks the four-card hand.
        bura.getCards().get(0).marked = true;
        bura.removeSelected();
        assertEquals(0, bura.getSpecialScore());
    }

    @Test
    public void selectionKeepsOneSuitToLeadAndTheCountToAnswer()
    {
        PlayerPile player = hand(card(0, 6, false), card(0, 7, false), card(2, 8, false), card(2, 9, false));
        // With count 0 (leading), a tap raises every card of that suit, tapping another suit moves
        // the selection, and tapping a raised card lowers it.
        player.selectCard((byte)0, (byte)0);
        assertEquals("xx--", marks(player));
        player.selectCard((byte)3, (byte)0);
        assertEquals("--xx", marks(player));
        player.selectCard((byte)3, (byte)0);
        assertEquals("--x-", marks(player));
        _cls_BurKozel.statistics.selectSuit = false;
        // With selectSuit off, each tap raises only the tapped card.
        player.selectCard((byte)0, (byte)0);
        assertEquals("x---", marks(player));
        player.selectCard((byte)1, (byte)0);
        assertEquals("xx--", marks(player));
        // answering two cards: the tapped one and the first other raised one stay
        player.selectCard((byte)2, (byte)2);
        assertEquals("x-x-", marks(player));
        player.selectCard((byte)3, (byte)1);
        assertEquals("---x", marks(player));
    }

    @Test
    public void aWholeGameSurvivesTheSaveFormat()
    {
        // Saving, restoring and saving again must give identical XML, which shows that no saved
        // field is lost.
        Table.tapTable(_cls_BurKozel.activityRef.get());
        XmlParser parser = new XmlParser();
        _cls_BurKozel.game.saveState(parser.getRoot());
        String xml = parser.toXml();
        GameController copy = new GameController(new XmlParser(xml).getRoot());
        assertTrue(copy.isRestored());
        XmlParser again = new XmlParser();
        copy.saveState(again.getRoot());
        assertEquals(xml, again.toXml());
        assertEquals(_cls_BurKozel.game.getTrumpSuit(), copy.getTrumpSuit());
    }

    @Test
    public void savedValuesAreEscapedAndUnreadableOnesFallBack()
    {
        // Markup characters and a literal entity survive escaping followed by unescaping.
        String text = "a<b> & \"c\" &amp;";
        assertEquals(text, XmlParser.unescape(XmlParser.escape(text)));
        StateBundle root = new XmlParser().getRoot();
        root.addChild(new StateBundle("b", "x"));
        root.addInt("i", 300);
        StateBundle bytes = root.addBytes("a", new byte[] { 1, 2, 3 });
        bytes.getChildren().get(1).setValue("?");
        // The values pass through two write-and-parse cycles before being read.
        StateBundle read = new XmlParser(new XmlParser(root.toXmlString()).toXml()).getRoot();
        // A value that cannot be read as the requested type, or an int too large for a byte,
        // returns the given default.
        assertEquals(5, read.getByte("b", (byte)5));
        assertTrue(read.getBoolean("b", true));
        assertEquals(300, read.getInt("i", 0));
        assertEquals(7, read.getByte("i", (byte)7));
        assertArrayEquals(new byte[] { 1, 0, 0 }, read.getBytes("a", 2));
        // A missing key gives a zero-filled array of the requested length.
        assertArrayEquals(new byte[2], read.getBytes("missing", 2));
    }
}
