/*
 * Places a full-card-wide score label directly above the deck, 5 px clear of its top edge.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class _cls_TextViewGameScorePlayer
        extends _cls_TextViewScore
{
    public _cls_TextViewGameScorePlayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void applyLayout()
    {
        super.applyLayout();
        int width = CardImageLoader.cardWidth;
        int height = CardImageLoader.cardHeight >> 2;
        int left = _cls_BurKozel.deckX;
        // With cardHeight 120 and a deck top of 340, the top is 340 - 5 - 30 = 305, just below the
        // upper row.
        int top = (_cls_BurKozel.screenHeight - CardImageLoader.cardHeight >> 1) - 5 - height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
