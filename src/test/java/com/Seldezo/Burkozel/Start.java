package com.Seldezo.Burkozel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: mvn -q test -Dtest=Start [-Dtaps="x,y x,y"]. Each tap is a
 * touch on the window's views; the screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void start() throws Exception
    {
        _cls_BurKozel activity = Robolectric.buildActivity(_cls_BurKozel.class).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(activity);
        for (String tap : System.getProperty("taps", "").trim().split("\\s+"))
        {
            if (tap.isEmpty())
                continue;
            String[] xy = tap.split(",");
            long now = SystemClock.uptimeMillis();
            float x = Float.parseFloat(xy[0]);
            float y = Float.parseFloat(xy[1]);
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            settle(activity);
        }
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }

    // lets the images load, the layout pass run and the animations end
    static void settle(_cls_BurKozel activity) throws InterruptedException
    {
        View progress = activity.findViewById(R.id._idc_progress);
        for (int i = 0; i < 600 && progress.getVisibility() == View.VISIBLE; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++)
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
