/*
 * Positions a score label in the right half of the top strip in portrait. In landscape it runs
 * from the screen's middle to the given rectangle's left edge, below the score strip.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class _cls_TextViewScoreComp2
        extends _cls_TextViewScore
{
    public _cls_TextViewScoreComp2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void applyLayoutBounds(Rect rect)
    {
        super.applyLayoutBounds(rect);
        RelativeLayout.LayoutParams params;
        if (_cls_BurKozel.screenWidth <= _cls_BurKozel.screenHeight)
        {
            params = new RelativeLayout.LayoutParams(_cls_BurKozel.screenWidth >> 1, _cls_BurKozel.scoreHeight);
            params.leftMargin = (_cls_BurKozel.screenWidth >> 1);
            params.topMargin = 0;
        }
        else
        {
            // The width runs from the middle to rect.left, for example 900 - 640 = 260 on a 1280
            // px screen.
            params = new RelativeLayout.LayoutParams(rect.left - (_cls_BurKozel.screenWidth >> 1), _cls_BurKozel.scoreHeight + CardImageLoader.cardHeight);
            params.leftMargin = (_cls_BurKozel.screenWidth >> 1);
            params.topMargin = _cls_BurKozel.scoreHeight;
        }
        this.layoutParams = params;
        setLayoutParams(this.layoutParams);
    }
}
