/*
 * Positions a score label from the screen shape and a given rectangle. In portrait it takes the
 * top strip: the full width with two players, otherwise the left half. In landscape it fills the
 * space right of the rectangle, below the score strip.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class _cls_TextViewScoreComp1
        extends _cls_TextViewScore
{
    public _cls_TextViewScoreComp1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void applyLayoutBounds(Rect rect)
    {
        super.applyLayoutBounds(rect);
        RelativeLayout.LayoutParams params;
        if (_cls_BurKozel.screenWidth <= _cls_BurKozel.screenHeight)
        {
            if (_cls_BurKozel.playerCount == 2)
            {
                params = new RelativeLayout.LayoutParams(_cls_BurKozel.screenWidth, _cls_BurKozel.scoreHeight);
            }
            else
            {
                params = new RelativeLayout.LayoutParams(_cls_BurKozel.screenWidth >> 1, _cls_BurKozel.scoreHeight);
            }
            params.leftMargin = 0;
            params.topMargin = 0;
        }
        else
        {
            // Takes half of what is left of the screen's left half after the rectangle's width:
            // screenWidth 1280 and a rect width of 200 give (640 - 200) / 2 = 220.
            params = new RelativeLayout.LayoutParams((_cls_BurKozel.screenWidth >> 1) - rect.width() >> 1, _cls_BurKozel.scoreHeight + CardImageLoader.cardHeight);
            params.leftMargin = rect.right;
            params.topMargin = _cls_BurKozel.scoreHeight;
        }
        this.layoutParams = params;
        setLayoutParams(this.layoutParams);
    }
}
