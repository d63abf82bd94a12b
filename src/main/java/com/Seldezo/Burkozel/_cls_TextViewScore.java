/*
 * Base for the small score labels. It keeps plain text and an underline flag, and refreshDisplay
 * renders them with a multiplier marker and a scale pulse. Subclasses call super in applyLayout or
 * applyLayoutBounds to raise the view, then set their own size and position.
 */
package com.Seldezo.Burkozel;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

public class _cls_TextViewScore
        extends AppCompatTextView
{
    private boolean underlined;
    private String text;
    protected RelativeLayout.LayoutParams layoutParams;

    public _cls_TextViewScore(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void reset()
    {
        // With cardWidth 80 the text is 25 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * CardImageLoader.cardWidth / 80);
        this.text = "";
        this.underlined = false;
        setVisibility(View.VISIBLE);
    }

    public void applyLayout()
    {
        bringToFront();
    }

    public void applyLayoutBounds(Rect rect)
    {
        bringToFront();
    }

    public void setScoreText(String scoreText)
    {
        setScoreTextStyled(scoreText, false);
    }

    public void setScoreTextStyled(String scoreText, boolean underline)
    {
        // Redraws when the text or underline changes. While the game's multiplier is not 1 it
        // redraws on every call, so the marker and pulse show again.
        if (((_cls_BurKozel.game != null) && (_cls_BurKozel.game.getMultiplier() != 1)) || !scoreText.equals(getText().toString()) || (underline != underlined))
        {
            this.text = scoreText;
            this.underlined = underline;
            refreshDisplay();
        }
    }

    public void refreshDisplay()
    {
        String str = this.text;
        if (_cls_BurKozel.game != null)
            str = str + (_cls_BurKozel.game.getMultiplier() > 1 ? "*" : "");
        if (this.underlined)
        {
            SpannableString spannable = new SpannableString(str);
            // The underline spans the whole string, asterisk included.
            spannable.setSpan(new UnderlineSpan(), 0, str.length(), 0);
            setText(spannable);
        }
        else
        {
            setText(str);
        }
        setVisibility(View.VISIBLE);
        bringToFront();
        _cls_BurKozel.animateScale(this, 1.5F);
    }
}
