package com.Seldezo.Burkozel;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Task that is used for loading card bitmaps asynchronously
 */
public class ImageLoaderTask extends AsyncTask<Void, Void, Void>
{
  private _cls_ActivityLoader callback;
  private byte index;
  private boolean succeeded;

  public ImageLoaderTask(final byte index, final _cls_ActivityLoader callback)
  {
    this.index = index;
    this.succeeded = false;

    this.callback = callback;
  }

  public void notifyProgress()
  {
    this.publishProgress();
  }

  public byte getIndex()
  {
    return this.index;
  }

  @Override
  protected Void doInBackground(final Void... params)
  {
    final Display display;
    final Resources res;

    // Measure screen width and height
    synchronized (_cls_BurKozel.lock)
    {
      // Under the shared lock the activity is read once; a cancelled task or a missing activity
      // skips loading.
      if (this.isCancelled() || (_cls_BurKozel.activityRef == null))
      {
        return null;
      }

      // Only the display and resources are taken under the lock; measuring and loading run outside
      // it.
      display = ((WindowManager) _cls_BurKozel.activityRef.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      res = _cls_BurKozel.activityRef.get().getResources();
    }

    final DisplayMetrics metrics = new DisplayMetrics();

    display.getMetrics(metrics);

    // Load cards in background loader procedure
    this.succeeded = CardImageLoader.loadCards(res, metrics.widthPixels, metrics.heightPixels, this);

    return null;
  }

  @Override
  protected void onCancelled()
  {
    super.onCancelled();

    // A cancelled load counts as a failed one
    this.callback.onFinished(false, true);
  }

  @Override
  protected void onPostExecute(final Void result)
  {
    super.onPostExecute(result);

    // Run on finished method to do all work that must be run on UI (that is main) thread
    this.callback.onFinished(this.succeeded, false);
  }

  @Override
  protected void onProgressUpdate(final Void... params)
  {
    super.onProgressUpdate(params);

    // Runs on the UI thread; notifyProgress lets the card loader report progress through this
    // task.
    this.callback.onProgress();
  }
}
