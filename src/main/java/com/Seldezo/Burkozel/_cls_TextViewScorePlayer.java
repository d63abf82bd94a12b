/*
 * Positions the player's score label across the bottom strip in portrait. In landscape it sits at
 * the left edge, as wide as the space up to the given rectangle, with its top aligned to the
 * rectangle's top.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class _cls_TextViewScorePlayer
        extends _cls_TextViewScore
{
    public _cls_TextViewScorePlayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void applyLayoutBounds(Rect rect)
    {
        super.applyLayoutBounds(rect);
        RelativeLayout.LayoutParams params;
        if (_cls_BurKozel.screenWidth <= _cls_BurKozel.screenHeight)
        {
            params = new RelativeLayout.LayoutParams(_cls_BurKozel.screenWidth, _cls_BurKozel.scoreHeight);
            params.leftMargin = 0;
            params.topMargin = (_cls_BurKozel.screenHeight - _cls_BurKozel.scoreHeight);
        }
        else
        {
            // The height covers a score strip plus a card, matching the computer labels in
            // landscape.
            params = new RelativeLayout.LayoutParams(rect.left, _cls_BurKozel.scoreHeight + CardImageLoader.cardHeight);
            params.leftMargin = 0;
            params.topMargin = rect.top;
        }
        this.layoutParams = params;
        setLayoutParams(this.layoutParams);
    }
}
