/*
 * Places a half-card-wide score label over the right half of the deck, on the same upper row as
 * its left-hand counterpart.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class _cls_TextViewGameScoreComp2
        extends _cls_TextViewScore
{
    public _cls_TextViewGameScoreComp2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void applyLayout()
    {
        super.applyLayout();
        int height = CardImageLoader.cardHeight >> 2;
        // Offset by half a card, so deckX + 40 with cardWidth 80.
        int left = _cls_BurKozel.deckX + (CardImageLoader.cardWidth >> 1);
        int top = (_cls_BurKozel.screenHeight - CardImageLoader.cardHeight >> 1) - 5 - (height << 1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CardImageLoader.cardWidth >> 1, height);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
