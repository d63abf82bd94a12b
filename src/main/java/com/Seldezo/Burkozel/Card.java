/*
 * Models one playing card and keeps it in step with the view that shows it. A card holds its suit,
 * rank, trump and marked flags and a layout position. setPosition, setFaceUp and setHighlighted
 * push each change to the view. To animate a move, call rememberPosition, then
 * setPositionUpdatingView with false, then animateToHome. Scoring helpers rate a card within a
 * hand, and saveState and loadState round-trip it through a StateBundle under short keys.
 */
package com.Seldezo.Burkozel;

import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class Card
        implements Comparable<Card>
{
    private int posX;
    private int posY;
    private int savedX;
    private int savedY;
    private boolean faceUp;
    private boolean highlighted;
    public byte suit;
    public byte rank;
    public boolean trump;
    public boolean marked;
    public _cls_ImageViewCard view;
    // view ids per suit, indexed by rank - 6 (ranks run 6, 7, 8, 9, J, Q, K, 10, A)
    private static final int[][] cardViewIds = { { R.id._idc_view_card16, R.id._idc_view_card17, R.id._idc_view_card18,
            R.id._idc_view_card19, R.id._idc_view_card1j, R.id._idc_view_card1q, R.id._idc_view_card1k,
            R.id._idc_view_card110, R.id._idc_view_card1a },
            { R.id._idc_view_card26, R.id._idc_view_card27, R.id._idc_view_card28, R.id._idc_view_card29,
            R.id._idc_view_card2j, R.id._idc_view_card2q, R.id._idc_view_card2k, R.id._idc_view_card210,
            R.id._idc_view_card2a },
            { R.id._idc_view_card36, R.id._idc_view_card37, R.id._idc_view_card38, R.id._idc_view_card39,
            R.id._idc_view_card3j, R.id._idc_view_card3q, R.id._idc_view_card3k, R.id._idc_view_card310,
            R.id._idc_view_card3a },
            { R.id._idc_view_card46, R.id._idc_view_card47, R.id._idc_view_card48, R.id._idc_view_card49,
            R.id._idc_view_card4j, R.id._idc_view_card4q, R.id._idc_view_card4k, R.id._idc_view_card410,
            R.id._idc_view_card4a } };

    /**
     * Builds a fresh card face down, unmarked, not trump and unhighlighted at 0,0. Suit must be 0
     * to 3 and rank 6 to 14, because bindView indexes the view table with them.
     */
    public Card(byte suit, byte rank)
    {
        this.suit = suit;
        this.rank = rank;
        marked = false;
        trump = false;
        posX = 0;
        posY = 0;
        bindView();
        setFaceUp(false);
        setHighlighted(false);
    }

    /**
     * Rebuilds a card from saved state and re-applies face, highlight and position to its view.
     * The highlighted flag is not stored, so a restored card comes back unhighlighted.
     */
    public Card(StateBundle state)
    {
        loadState(state);
        view = _cls_BurKozel.activityRef.get().findViewById(cardViewIds[suit][(rank - 6)]);
        view.setFocusable(true);
        setFaceUp(faceUp);
        setHighlighted(highlighted);
        setPosition(posX, posY);
    }

    public void clearImage()
    {
        view.setCardBitmap(null);
    }

    public ViewPropertyAnimator animateToHome()
    {
        return animateToHomeDelayed(0);
    }

    /**
     * The view still sits at the remembered spot, so it is shifted by the difference: savedX 100
     * and posX 340 slide it 240 px right. At the end the translation is zeroed and the view is
     * really placed at the new position. setListener(null) drops any listener left on the view's
     * reused animator. The move takes 190 ms in fast mode, otherwise 400 ms.
     */
    public ViewPropertyAnimator animateToHomeDelayed(int delay)
    {
        return view.animate().translationX(this.posX - this.savedX).translationY(this.posY - this.savedY).setDuration(_cls_BurKozel.statistics.animationFast ? 190L : 400L).setStartDelay(delay).setListener(null).withEndAction(new Runnable()
        {
            public void run()
            {
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                view.setPosition(Card.this.posX, Card.this.posY);
            }
        });
    }

    public void setHighlighted(boolean h)
    {
        highlighted = h;
        view.setHighlight(h);
    }

    /**
     * In the same suit only a higher rank wins; against another suit this card wins exactly when
     * it is trump.
     */
    public boolean outranks(Card other)
    {
        if (suit == other.suit)
            return rank > other.rank;
        return trump;
    }

    /**
     * Missing keys fall back to suit 0, rank 6, unflagged and face down at 0,0. It returns true in
     * every case.
     */
    public boolean loadState(StateBundle state)
    {
        suit = state.getByte("s", (byte)0);
        rank = state.getByte("i", (byte)6);
        marked = state.getBoolean("sl", false);
        faceUp = state.getBoolean("o", false);
        trump = state.getBoolean("t", false);
        posX = state.getInt("x", 0);
        posY = state.getInt("y", 0);
        return true;
    }

    public void setPosition(int x, int y)
    {
        setPositionUpdatingView(x, y, true);
    }

    /**
     * Passing false records the position without moving the view, so a later animateToHome can
     * slide it there.
     */
    public void setPositionUpdatingView(int x, int y, boolean updateView)
    {
        posX = x;
        posY = y;
        if (updateView)
            view.setPosition(x, y);
    }

    public void saveState(StateBundle state)
    {
        setPositionUpdatingView(posX, posY, false);
        state.addByte("s", suit);
        state.addByte("i", rank);
        state.addBoolean("sl", marked);
        state.addBoolean("o", faceUp);
        state.addBoolean("t", trump);
        state.addInt("x", posX);
        state.addInt("y", posY);
    }

    public void rememberPosition()
    {
        savedX = posX;
        savedY = posY;
    }

    /**
     * Ranks 6 to 9 score nothing; ranks 10 to 14 score 2, 3, 4, 10 and 11.
     */
    public byte getPointValue()
    {
        switch (rank)
        {
            case 10:
                return 2;
            case 11:
                return 3;
            case 12:
                return 4;
            case 13:
                return 10;
            case 14:
                return 11;
        }
        return 0;
    }

    public void refreshImage()
    {
        view.setCardBitmap(faceUp ? CardImageLoader.getCardBitmap(this) : CardImageLoader.getCover());
    }

    public void updateTrump(byte trumpSuit)
    {
        trump = (suit == trumpSuit);
    }

    public void bindView()
    {
        view = _cls_BurKozel.activityRef.get().findViewById(cardViewIds[suit][(rank - 6)]);
    }

    // points plus a trump bonus, plus 2 for every other card of the same suit in the hand
    public byte getValueInHand(ArrayList<Card> hand)
    {
        // Example: a trump of rank 14 starts at 11 + 5 = 16. The loop skips the card itself by
        // suit and rank, so with two more cards of its suit in the hand the result is 20.
        int value = (byte)(getPointValue() + (trump ? 5 : 0));
        if (hand == null)
            return (byte)value;
        for (byte index = 0; index < hand.size(); index++)
        {
            Card other = hand.get(index);
            if ((other.suit != suit) || (other.rank != rank))
                if (other.suit == suit)
                    value = (byte)(value + 2);
        }
        return (byte)value;
    }

    public byte getPriority(ArrayList<Card> hand)
    {
        // Adds the rank to the in-hand value, plus 4 for trump: the card above gives 20 + 14 + 4 =
        // 38.
        byte priority = (byte)(getValueInHand(hand) + rank);
        if (trump)
            priority = (byte)(priority + 4);
        return priority;
    }

    public int getX()
    {
        return posX;
    }

    public int getY()
    {
        return posY;
    }

    public void setFaceUp(boolean up)
    {
        faceUp = up;
        refreshImage();
    }

    /**
     * Orders by suit, then rank. When statistics give a nonzero trumpPosition and either card is
     * trump, the trump goes first for position 1 and last for any other value.
     */
    public int compareTo(Card otherCard)
    {
        if (suit != otherCard.suit)
        {
            Statistics stats = _cls_BurKozel.statistics;
            if ((stats != null) && (stats.trumpPosition != 0) && ((trump) || (otherCard.trump)))
                if (_cls_BurKozel.statistics.trumpPosition == 1)
                    return trump ? -1 : 1;
                else
                    return trump ? 1 : -1;
            return suit - otherCard.suit;
        }
        return rank - otherCard.rank;
    }
}
