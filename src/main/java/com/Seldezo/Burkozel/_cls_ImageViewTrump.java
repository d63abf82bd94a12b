/*
 * Shows the trump suit's symbol under the deck and turns a tap on it into a hint request to the
 * game.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class _cls_ImageViewTrump
        extends AppCompatImageView
{
    public _cls_ImageViewTrump(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void layoutTrumpImage()
    {
        // centred horizontally under the deck, just below its bottom edge
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CardImageLoader.suitWidth, CardImageLoader.suitHeight);
        // With cardWidth 80 and suitWidth 40, the icon sits 20 px right of deckX; its top is 9 px
        // below the deck's bottom edge.
        params.leftMargin = (_cls_BurKozel.deckX + (CardImageLoader.cardWidth - CardImageLoader.suitWidth >> 1));
        params.topMargin = (9 + (_cls_BurKozel.screenHeight - CardImageLoader.cardHeight >> 1) + CardImageLoader.cardHeight);
        setLayoutParams(params);
        bringToFront();
    }

    /**
     * Makes the view visible with the current suit bitmap and plays a 1.5x scale pulse.
     */
    public void showTrump()
    {
        setVisibility(View.VISIBLE);
        setImageBitmap(CardImageLoader.getSuitBitmap());
        _cls_BurKozel.animateScale(this, 1.5F);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // The press is consumed so later events of this gesture also come here.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            _cls_BurKozel.game.onHintRequested();
            return true;
        }
        // Only ACTION_DOWN asks for a hint; every other action gets the image view's default
        // handling.
        return super.onTouchEvent(event);
    }
}
