/*
 * Shows a round's score as large text that flies from near the screen centre to a target point
 * while fading out. reset sizes and hides it, setTarget stores where it lands, and animateScore
 * plays the flight. The view is visible only while the animation runs.
 */
package com.Seldezo.Burkozel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class _cls_TextViewRoundScore
        extends AppCompatTextView
{
    private String text;
    protected int targetX;
    protected int targetY;

    public _cls_TextViewRoundScore(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void reset()
    {
        // With cardWidth 80 the text is 65 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 65 * CardImageLoader.cardWidth / 80);
        this.text = "";
        setVisibility(View.GONE);
    }

    public void setTarget(int x, int y)
    {
        this.targetX = x;
        this.targetY = y;
        bringToFront();
    }

    public void animateScore(String score)
    {
        // A score of exactly "0" is not animated, and the earlier text stays set.
        if (score.equals("0"))
            return;
        this.text = score;
        setText(score);
        int quarterWidth = _cls_BurKozel.screenWidth >> 2;
        int quarterHeight = _cls_BurKozel.screenHeight >> 2;
        // flies from the middle of the screen to the target while fading out
        ObjectAnimator moveX = ObjectAnimator.ofFloat(this, "translationX", _cls_BurKozel.screenWidth - quarterWidth >> 1, this.targetX);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(this, "translationY", _cls_BurKozel.screenHeight - quarterHeight >> 1, this.targetY);
        moveX.setDuration(1400L);
        moveY.setDuration(1400L);
        // The fade runs from 500 ms to 1200 ms, so the text is gone before the 1400 ms move ends.
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 1.0F, 0.0F);
        fade.setDuration(700L);
        fade.setStartDelay(500L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX, moveY, fade);
        animatorSet.addListener(new AnimatorListenerAdapter()
        {
            public void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                setVisibility(View.GONE);
            }

            public void onAnimationStart(Animator animator)
            {
                super.onAnimationStart(animator);
                setVisibility(View.VISIBLE);
                // Alpha is reset because the previous run's fade left it at 0.
                setAlpha(1.0F);
            }
        });
        animatorSet.start();
    }
}
