/*
 * Full-screen table view: it paints the chosen background, forwards taps to the game, and passes
 * size changes on after the layout pass.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class _cls_View
        extends View
{
    public _cls_View(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Setting 4 gives a plain window colour and removes the root's texture. Other values tile a
     * texture from CardImageLoader.textureIds in both directions without anti-aliasing or
     * dithering. A NullPointerException, such as when statistics are not set yet, is logged at
     * verbose level.
     */
    public void applyBackground()
    {
        try
        {
            if (_cls_BurKozel.statistics.back == 4)
            {
                _cls_BurKozel.activityRef.get().getWindow().setBackgroundDrawable(new ColorDrawable(-16744448));
                // the root's texture would cover the window's colour
                if (_cls_BurKozel.rootView != null)
                    _cls_BurKozel.rootView.setBackgroundDrawable(null);
            }
            else
            {
                BitmapDrawable drawable = (BitmapDrawable)getContext().getResources().getDrawable(CardImageLoader.textureIds[_cls_BurKozel.statistics.back]);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                drawable.setAntiAlias(false);
                drawable.setDither(false);
                if (_cls_BurKozel.rootView != null)
                    _cls_BurKozel.rootView.setBackgroundDrawable(drawable);
            }
        }
        catch (NullPointerException e)
        {
            _cls_BurKozel.logMessage(Log.VERBOSE, e.getMessage());
        }
    }

    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
        // The work is posted so it runs after the current layout pass. It restarts when
        // needsRestart is set; otherwise it reports the new size. The background is reapplied on
        // every call.
        if (((w != oldW) || (h != oldH)) && (_cls_BurKozel.game != null))
            post(new Runnable()
            {
                public void run()
                {
                    if (_cls_BurKozel.needsRestart)
                        _cls_BurKozel.restart();
                    else
                        _cls_BurKozel.onScreenSizeChanged(w, h);
                }
            });
        applyBackground();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Presses reach the game as whole-pixel table coordinates and are consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            _cls_BurKozel.game.onTableTouch((int)event.getX(), (int)event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
