/*
 * Holds the 36-card draw pile and tracks which cards have been played. resetDeck builds one card
 * for each suit 0 to 3 and rank 6 to 14, stacks them at the deck spot and shuffles them; drawCard
 * then takes cards from the front. markCards updates per-suit counts and a seen table, which
 * callers read through getSeenMap and getSuitCounts. saveTo and readFrom round-trip all three
 * through a StateBundle.
 */
package com.Seldezo.Burkozel;

import java.util.ArrayList;
import java.util.Collections;

public class Deck
{
    private ArrayList<Card> cards;
    private byte[] suitCounts;
    private boolean loaded = false;
    /**
     * One flag per suit and rank, indexed by rank - 6; markCards sets it to 1.
     */
    private byte[][] cardSeen;

    public Deck()
    {
        cards = new ArrayList<Card>();
        suitCounts = new byte[4];
        cardSeen = new byte[4][9];
    }

    /**
     * isLoaded reports whether this restore succeeded.
     */
    public Deck(StateBundle state)
    {
        loaded = readFrom(state);
    }

    public byte getCount()
    {
        return (byte)cards.size();
    }

    public void clearImages()
    {
        for (byte index = 0; index < cards.size(); index++)
            cards.get(index).clearImage();
    }

    public void markCards(ArrayList<Card> played)
    {
        for (byte index = 0; index < played.size(); index++)
        {
            Card card = played.get(index);
            suitCounts[card.suit]++;
            cardSeen[card.suit][(card.rank - 6)] = 1;
        }
    }

    public Card getCard(byte index)
    {
        return cards.get(index);
    }

    /**
     * Any exception makes this return false. Each restored Card looks up its view while it is
     * built, so the activity's views must already exist.
     */
    public boolean readFrom(StateBundle state)
    {
        try
        {
            cards = new ArrayList<Card>();
            ArrayList<StateBundle> children = state.findChildrenNamed("cards");
            for (int index = 0; index < children.size(); index++)
                cards.add(new Card(children.get(index)));
            suitCounts = state.getBytes("ds", 4);
            cardSeen = new byte[4][];
            for (byte suit = 0; suit < 4; suit++)
            {
                String key = "d" + String.valueOf(suit);
                cardSeen[suit] = state.getBytes(key, 9);
            }
            return true;
        }
        catch (Throwable e)
        {
        }
        return false;
    }

    public void layoutCards()
    {
        // All cards share one spot: x is deckX and y is centred. Screen height 800 and card height
        // 120 give (800 - 120) / 2 = 340.
        for (byte index = 0; index < cards.size(); index++)
            cards.get(index).setPositionUpdatingView(_cls_BurKozel.deckX, _cls_BurKozel.screenHeight - CardImageLoader.cardHeight >> 1, true);
    }

    /**
     * Returns null once the pile is empty.
     */
    public Card drawCard()
    {
        if (cards.size() > 0)
            return cards.remove(0);
        return null;
    }

    public void saveTo(StateBundle state)
    {
        byte index;
        for (index = 0; index < cards.size(); index++)
        {
            StateBundle child = state.addChildNamed("cards");
            cards.get(index).saveState(child);
        }
        state.addBytes("ds", suitCounts);
        for (index = 0; index < 4; index++)
        {
            String key = "d" + String.valueOf(index);
            state.addBytes(key, cardSeen[index]);
        }
    }

    public void refreshImages()
    {
        for (byte index = 0; index < cards.size(); index++)
            cards.get(index).refreshImage();
    }

    public void applyTrump(byte trumpSuit)
    {
        for (byte index = 0; index < cards.size(); index++)
            cards.get(index).updateTrump(trumpSuit);
    }

    public void rebindViews()
    {
        for (byte index = 0; index < cards.size(); index++)
            cards.get(index).bindView();
    }

    public void resetDeck()
    {
        cards.clear();
        for (byte suit = 0; suit <= 3; suit++)
        {
            suitCounts[suit] = 0;
            for (byte rank = 6; rank <= 14; rank++)
            {
                Card card = new Card(suit, rank);
                cards.add(card);
                cardSeen[suit][(rank - 6)] = 0;
            }
        }
        layoutCards();
        Collections.shuffle(cards);
    }

    /**
     * Returns the live table rather than a copy, so callers see later markCards updates.
     */
    public byte[][] getSeenMap()
    {
        return cardSeen;
    }

    public byte[] getSuitCounts()
    {
        return suitCounts;
    }

    public boolean isLoaded()
    {
        return loaded;
    }
}
