package com.Seldezo.Burkozel;

/**
 * Callback of ImageLoaderTask, run on the main thread.
 */
public interface _cls_ActivityLoader
{
    void onProgress();

    /**
     * The activity lays out the table only when succeeded is true; otherwise it just hides the
     * bar.
     */
    void onFinished(boolean succeeded, boolean cancelled);
}
