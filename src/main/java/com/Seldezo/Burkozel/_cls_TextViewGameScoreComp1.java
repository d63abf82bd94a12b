/*
 * Places a score label on the row two label heights above the deck. It spans the whole card width
 * with two players, otherwise only the left half.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class _cls_TextViewGameScoreComp1
        extends _cls_TextViewScore
{
    public _cls_TextViewGameScoreComp1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void applyLayout()
    {
        super.applyLayout();
        int height = CardImageLoader.cardHeight >> 2;
        int left = _cls_BurKozel.deckX;
        // The label is a quarter card high: with cardHeight 120 and a deck top of 340 the top is
        // 340 - 5 - 60 = 275.
        int top = (_cls_BurKozel.screenHeight - CardImageLoader.cardHeight >> 1) - 5 - (height << 1);
        int width = _cls_BurKozel.playerCount == 2 ? CardImageLoader.cardWidth : CardImageLoader.cardWidth >> 1;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
