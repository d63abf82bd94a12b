/*
 * Produces a pencil-sketch look from a bitmap and also resizes bitmaps in gradual steps.
 * createSketch reads the pixels row by row, turns them gray, runs a 3x3 edge filter over the gray
 * copy, normalizes the filter output to 0..255, then blends it back onto the original colours.
 * Each stage returns a new int array of the same length and keeps the alpha byte of the source
 * pixel.
 */
package com.Seldezo.Burkozel;

import android.graphics.Bitmap;

@SuppressWarnings("WeakerAccess")
public class ImageEffects
{
  /**
   * Any failure, including running out of memory on a large bitmap, is logged and turns into a
   * null result, so callers must check for null.
   */
  public static Bitmap createSketch(Bitmap src)
  {
    try
    {
      int width = src.getWidth();
      int height = src.getHeight();

      int[] pixels = getPixelArray(src);
      int[] gray = toGrayscale(pixels, width, height);
      int[] result = detectEdges(gray, width, height);
      int[] blendPixels = blendPixels(pixels, result);

      return Bitmap.createBitmap(blendPixels, width, height, Bitmap.Config.ARGB_8888);
    }
    catch (Throwable error)
    {
      _cls_BurKozel.logError(error);

      return null;
    }
  }

  private static int[] blendPixels(int[] pixels, int[] sketch)
  {
    int[] dst = new int[pixels.length];

    for (int i = 0; i < pixels.length; ++i)
    {
      int src = pixels[i];
      int skt = sketch[i];

      int src_r = (src >> 16) & 0xFF;
      int src_g = (src >> 8) & 0xFF;
      int src_b = src & 0xFF;

      int skt_r = (skt >> 16) & 0xFF;
      int skt_g = (skt >> 8) & 0xFF;
      int skt_b = skt & 0xFF;

      // Below 128 the source channel is multiplied with the sketch; at 128 and above it is
      // screened, and the shift by 7 doubles the product over 255. Example: src 100 with sketch
      // 200 gives 20000 >> 7 = 156; src 200 with sketch 100 gives 255 - (55 * 155 >> 7) = 255 - 66
      // = 189.
      int dst_r = // Multiply
        (src_r < 128) ? ((src_r * skt_r) >> 7)
        // Screen
        : 255 - (((255 - src_r) * (255 - skt_r)) >> 7);

      int dst_g = // Multiply
        (src_g < 128) ? ((src_g * skt_g) >> 7)
          // Screen
          : 255 - (((255 - src_g) * (255 - skt_g)) >> 7);

      int dst_b = // Multiply
        (src_b < 128) ? ((src_b * skt_b) >> 7)
          // Screen
          : 255 - (((255 - src_b) * (255 - skt_b)) >> 7);

      int result = (src & 0xFF000000) | (dst_r << 16) | (dst_g << 8) | dst_b;

      dst[i] = result;
    }

    return dst;
  }

  private static int[] toGrayscale(int[] pixels, int width, int height)
  {
    int[] grayScale = new int[pixels.length];

    for (int i = 0; i < pixels.length; ++i)
    {
      int src = pixels[i];

      // The weights add up to 1, so white stays 255 and a pure red of 255 becomes 76.
      int r = (int) (((src >> 16) & 0xFF) * 0.30f + ((src >> 8) & 0xFF) * 0.59 + (src & 0xFF) * 0.11f) % 256;

      grayScale[i] = (src & 0xFF000000) | (r << 16) | (r << 8) | (r);
    }

    return grayScale;
  }

  private static int[] detectEdges(int[] grayScale, int width, int height)
  {
    int[] result = new int[grayScale.length];

    int max = 0;
    int min = 0;

    for (int i = 0, y = 0; y < height; ++y)
    {
      if ((y == 0) || (y == height - 1))
      {
        for (int x = 0; x < width; ++x, ++i)
        {
          result[i] = grayScale[i];
        }

        continue;
      }

      for (int x = 0; x < width; ++x, ++i)
      {
        if ((x == 0) || (x == width - 1))
        {
          result[i] = grayScale[i];

          continue;
        }

        // The centre pixel counts eight times and each of its eight neighbours once negatively, so
        // flat areas give 0 and values range from -2040 to 2040. Only the low byte is read because
        // all three colour bytes are equal after toGrayscale.
        int value = -(grayScale[i - width - 1] & 0xFF) - (grayScale[i - width] & 0xFF) - (grayScale[i - width + 1] & 0xFF) - (grayScale[i - 1] & 0xFF) + ((grayScale[i] & 0xFF) << 3) - (grayScale[i + 1] & 0xFF) - (grayScale[i + width - 1] & 0xFF) - (grayScale[i + width] & 0xFF) - (grayScale[i + width + 1] & 0xFF);

        if (value > max)
        {
          max = value;
        }

        if (value < min)
        {
          min = value;
        }

        result[i] = value;
      }
    }

    // Shifts the range so the lowest value maps to about 0 and the highest to 255. With min -100
    // and max 300, min becomes 100 and max becomes 401, so -100 gives 1*255/401 = 0 and 300 gives
    // 401*255/401 = 255.
    min = Math.abs(min);
    max = Math.abs(max) + min + 1;

    // Normalize inner pixels only, skipping the first and last column of every row
    for (int i = width + 1, y = 1; y < height - 1; ++y, i += 2)
    {
      for (int x = 1; x < width - 1; ++x, ++i)
      {
        int r = (((result[i] + min + 1) * 255) / max) % 256;

        result[i] = (grayScale[i] & 0xFF000000) | (r << 16) | (r << 8) | r;
      }
    }

    return result;
  }

  public static int[] getPixelArray(Bitmap src)
  {
    int w = src.getWidth();
    int h = src.getHeight();

    int[] pixels = new int[w * h];

    src.getPixels(pixels, 0, w, 0, 0, w, h);

    return pixels;
  }

  @SuppressWarnings("UnusedReturnValue")
  public static Bitmap scaleBitmap(Bitmap src, int width, int height)
  {
    boolean scaleUp = width > src.getWidth();

    Bitmap dst = null;

    int tempWidth = src.getWidth();
    int tempHeight = src.getHeight();

    // Each step moves by half the remaining gap, then the step halves, and the size snaps to the
    // target within 5 pixels or once a step drops below 2. For example, 100 to 200 goes 150, 175,
    // 188, 195, then 199 snaps to 200.
    int deltaWidth = Math.round(Math.abs(tempWidth - width) / 2f);
    int deltaHeight = Math.round(Math.abs(tempHeight - height) / 2f);

    // A way to scale image smoothly - don't go in one step larger or smaller
    // when image must be scaled but do in a few steps
    while ((tempWidth != width) || (tempHeight != height))
    {
      tempWidth += (scaleUp ? deltaWidth : -deltaWidth);
      tempHeight += (scaleUp ? deltaHeight : -deltaHeight);

      if ((Math.abs(tempWidth - width) < 5) || (Math.abs(tempHeight - height) < 5) || (deltaWidth < 2) || (deltaHeight < 2))
      {
        tempWidth = width;
        tempHeight = height;
      }

      Bitmap temp = Bitmap.createScaledBitmap((dst == null ? src : dst), tempWidth, tempHeight, true);

      if (dst != null)
      {
        // Each earlier intermediate is freed once the next step has been scaled from it.
        dst.recycle();
      }

      dst = temp;
      deltaWidth = Math.round(deltaWidth / 2f);
      deltaHeight = Math.round(deltaHeight / 2f);
    }

    // When the size already matches, a mutable copy of src is returned instead of src itself.
    return (dst == null ? src.copy(src.getConfig(), true) : dst);
  }
}
