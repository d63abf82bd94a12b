package com.Seldezo.Burkozel;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A card's view on the table; a touch passes the view to the game.
 */
public class _cls_ImageViewCard
        extends AppCompatImageView
{
    public _cls_ImageViewCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCardBitmap(Bitmap bitmap)
    {
        setImageBitmap(bitmap);
    }

    // set on the cards a collected trick takes off the table, cleared on the cards of a new deck
    public void setHighlight(boolean highlight)
    {
        // INVISIBLE rather than GONE, so the card keeps its place in the layout.
        setVisibility(highlight ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPosition(int x, int y)
    {
        // The card animations translate the view from this place.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            _cls_BurKozel.game.onCardClicked(this);
            // Consuming the down event makes the card react to the first touch, not on release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
