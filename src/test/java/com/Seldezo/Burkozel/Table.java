package com.Seldezo.Burkozel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts the table as a user does and taps it.
 */
final class Table
{
    // the static game and card images outlive an activity: each test starts from none
    static ActivityController<_cls_BurKozel> build(String... settings)
    {
        _cls_BurKozel.game = null;
        _cls_BurKozel.needsRestart = false;
        CardImageLoader.recycleAll();
        // Settings come as key, value pairs. An odd count throws on the missing value.
        for (int i = 0; i < settings.length; i += 2)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(settings[i], settings[i + 1]).commit();
        ActivityController<_cls_BurKozel> controller = Robolectric.buildActivity(_cls_BurKozel.class).setup();
        settle(controller.get());
        return controller;
    }

    static _cls_BurKozel start(String... settings)
    {
        return build(settings).get();
    }

    // lets the images load (in real time: Robolectric's SystemClock.sleep only moves its clock),
    // the layout pass run and the animations end
    static void settle(_cls_BurKozel activity)
    {
        View progress = activity.findViewById(R.id._idc_progress);
        // This waits at most 600 × 20 ms, about 12 s of real time, and then goes on without
        // failing.
        for (int i = 0; i < 600 && progress.getVisibility() == View.VISIBLE; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
        // Twenty one-second steps of the paused clock let pending animations run to their end.
        for (int i = 0; i < 20; i++)
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    static void tap(View view, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the views see a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // a tap on the middle of the table, above the hand
    static void tapTable(_cls_BurKozel activity)
    {
        // Halving the screen size gives its middle.
        tap(_cls_BurKozel.rootView, _cls_BurKozel.screenWidth >> 1, _cls_BurKozel.screenHeight >> 1);
        settle(activity);
    }

    static void tapTrump(_cls_BurKozel activity)
    {
        // The point is in the deck view's own coordinates, its top-left corner.
        tap(_cls_BurKozel.deckView, 1, 1);
        settle(activity);
    }

    static PlayerPile human()
    {
        // The first player is taken as the user's hand.
        return _cls_BurKozel.game.getPlayers().get(0);
    }

    // one move as a user makes it: the hint's cards when it is the player's turn, else the table
    static void move(_cls_BurKozel activity)
    {
        // A visible deck view is tapped before the table.
        if (_cls_BurKozel.deckView.getVisibility() == View.VISIBLE)
            tapTrump(activity);
        tapTable(activity);
    }
}
