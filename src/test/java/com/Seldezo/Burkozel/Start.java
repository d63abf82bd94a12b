/*
 * Starts the app and replays the taps property as touches on the window's root view, settling
 * after each one. It then draws that view into a PNG and prints the file's absolute path.
 */
package com.Seldezo.Burkozel;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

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
        Table.settle(activity);
        // An unset property splits to one empty string, which the check below skips.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+"))
        {
            if (tap.isEmpty())
                continue;
            String[] xy = tap.split(",");
            Table.tap(root, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            // Settling after each tap lets images load and animations end before the next one.
            Table.settle(activity);
        }
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
