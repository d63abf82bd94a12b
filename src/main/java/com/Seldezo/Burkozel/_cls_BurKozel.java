/*
 * Runs the card table screen and publishes its views, layout figures, settings and current game
 * through static fields that the game classes read. onCreate binds the layout and loads sounds
 * once per process. It then takes the game from memory, from the XML saved in the activity's
 * preferences, or new, and starts an image load. onFinished then either restarts or lays out and
 * redraws. onResume compares the settings before and after loadSettings to choose between a
 * restart, a new background and a partial image reload, and onPause writes the game back as XML.
 * The layout figures come from onScreenSizeChanged, which needs the card size that the image
 * loader sets.
 */
package com.Seldezo.Burkozel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The card table: holds the views and figures the game classes read, loads the card images and
 * keeps the game across pauses.
 */
public class _cls_BurKozel
        extends Activity
        implements _cls_ActivityLoader
{
    private static final String TAG = "BurKozel";
    /**
     * Preferences key under which onPause stores the game XML and onCreate reads it back.
     */
    private static final String STATE_KEY = "game";

    /**
     * Weak, so this static field does not keep a finished activity alive; it is written under
     * lock.
     */
    public static WeakReference<_cls_BurKozel> activityRef;
    public static final Object lock = new Object();
    public static Handler handler;
    public static Statistics statistics;
    public static GameController game;
    /**
     * Copied from statistics.playersCount only in onCreate and restart, so a changed setting takes
     * effect at the next restart.
     */
    public static byte playerCount;
    public static boolean animationsEnabled = true;
    public static boolean soundEnabled;
    /**
     * Static, so it outlives activity re-creation and the sounds are loaded once per process.
     */
    public static boolean soundLoaded;
    public static int screenWidth;
    public static int screenHeight;
    public static int scoreHeight;
    public static int margin;
    public static int marginY;
    public static int deckX;
    public static int centerX;
    public static View rootView;
    public static _cls_TextViewScore[] scoreViews;
    public static _cls_TextViewScore[] totalViews;
    public static _cls_TextViewRoundScore[] roundViews;
    public static _cls_ImageViewTrump deckView;
    /**
     * Set by onResume when the player count or level changed, and cleared by restart, which runs
     * either at once or after the images finish loading.
     */
    public static boolean needsRestart;
    private static TextView messageView;

    private _cls_View tableView;
    private ProgressBar progressBar;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        synchronized (lock)
        {
            activityRef = new WeakReference<_cls_BurKozel>(this);
        }
        handler = new Handler(Looper.getMainLooper());
        statistics = new Statistics(this);
        playerCount = (byte)statistics.playersCount;
        setContentView(R.layout.lay_main);
        rootView = findViewById(R.id._idc_layout_root);
        tableView = findViewById(R.id._idc_view_table);
        progressBar = findViewById(R.id._idc_progress);
        messageView = findViewById(R.id._idc_text_message);
        deckView = findViewById(R.id._idc_view_trump);
        scoreViews = new _cls_TextViewScore[] { findViewById(R.id._idc_text_score_player),
                findViewById(R.id._idc_text_score_comp1), findViewById(R.id._idc_text_score_comp2) };
        totalViews = new _cls_TextViewScore[] { findViewById(R.id._idc_text_game_score_player),
                findViewById(R.id._idc_text_game_score_comp1), findViewById(R.id._idc_text_game_score_comp2) };
        roundViews = new _cls_TextViewRoundScore[] { findViewById(R.id._idc_text_round_score0),
                findViewById(R.id._idc_text_round_score1), findViewById(R.id._idc_text_round_score2) };
        if (!soundLoaded)
        {
            GameHelper.loadSounds(this);
            soundLoaded = true;
        }
        if (game != null)
        {
            // re-created while the process lived: the game binds to the new views
            game.restoreAll();
        }
        else
        {
            // A missing key gives null and so a new game; a saved game whose isRestored is false
            // is dropped the same way.
            String xml = getPreferences(Context.MODE_PRIVATE).getString(STATE_KEY, null);
            if (xml != null)
            {
                GameController saved = new GameController(new XmlParser(xml).getRoot());
                if (saved.isRestored())
                    game = saved;
            }
            if (game == null)
                game = new GameController();
        }
        // Layout and redraw wait for onFinished, because the card size is known only after
        // loading.
        loadImages((byte)0);
    }

    protected void onResume()
    {
        super.onResume();
        soundEnabled = true;
        // Snapshot taken before loadSettings overwrites these fields, so each changed setting can
        // be handled on its own.
        int players = statistics.playersCount;
        int level = statistics.level;
        int cardSize = statistics.cardSize;
        int cardImage = statistics.cardImage;
        int cardCover = statistics.cardCover;
        int back = statistics.back;
        statistics.loadSettings();
        if ((players != statistics.playersCount) || (level != statistics.level))
            needsRestart = true;
        if (back != statistics.back)
            tableView.applyBackground();
        boolean newFaces = (cardSize != statistics.cardSize) || (cardImage != statistics.cardImage);
        if (newFaces || (cardCover != statistics.cardCover))
        {
            // Cards are hidden before their bitmaps are freed: a new card size frees every image,
            // a new face set frees the high cards, and a new cover frees only the cover.
            game.hideAll();
            if (cardSize != statistics.cardSize)
                CardImageLoader.recycleAll();
            else if (newFaces)
                CardImageLoader.recycleHighCards();
            else
                CardImageLoader.recycleCover();
            // only pass 0 decodes the faces; another pass rebuilds what was freed
            loadImages(newFaces ? (byte)0 : (byte)1);
        }
        else if (needsRestart && (CardImageLoader.cardWidth > 0))
        {
            // Only when no reload was started and images already exist; otherwise onFinished runs
            // the restart after loading, because it checks needsRestart.
            restart();
        }
    }

    protected void onPause()
    {
        super.onPause();
        // Sound stays off while paused, and onResume turns it back on.
        soundEnabled = false;
        XmlParser parser = new XmlParser();
        game.saveState(parser.getRoot());
        // commit writes synchronously, so the state is stored before onPause returns.
        getPreferences(Context.MODE_PRIVATE).edit().putString(STATE_KEY, parser.toXml()).commit();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id._idc_menu_statistics)
        {
            new StatisticsDialog().show(getFragmentManager(), "statistics");
            return true;
        }
        if (item.getItemId() == R.id._idc_menu_settings)
        {
            startActivity(new Intent(this, _cls_Settings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadImages(byte index)
    {
        // The bar restarts from zero, and each onProgress callback from the task adds one.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        new ImageLoaderTask(index, this).execute();
    }

    public void onProgress()
    {
        progressBar.incrementProgressBy(1);
    }

    public void onFinished(boolean succeeded, boolean cancelled)
    {
        // A failed load only hides the bar and leaves the game and views as they were.
        progressBar.setVisibility(View.GONE);
        if (!succeeded)
            return;
        // Old views are cleared, so that restart or refreshAll draws with the freshly loaded
        // images.
        game.clearAllViews();
        if (needsRestart)
        {
            restart();
            return;
        }
        // Uses the table view's current size; for example, a width of 800 gives a margin of 20.
        onScreenSizeChanged(tableView.getWidth(), tableView.getHeight());
        game.refreshAll();
        if (game.isRoundReady())
            deckView.showTrump();
    }

    public void showGameOver()
    {
        // The flag lives on the game, so a repeated call shows no second dialog until the flag is
        // cleared.
        if (!game.gameOverShown)
        {
            game.gameOverShown = true;
            new GameOverDialog().show(getFragmentManager(), "game_over");
        }
    }

    public static void restart()
    {
        needsRestart = false;
        // The player count is refreshed from the settings before the players are reset and laid
        // out again.
        playerCount = (byte)statistics.playersCount;
        game.resetPlayers();
        // Uses the root view's size, whereas onFinished uses the table view's.
        onScreenSizeChanged(rootView.getWidth(), rootView.getHeight());
        game.restartGame();
    }

    public static void onScreenSizeChanged(int width, int height)
    {
        screenWidth = width;
        screenHeight = height;
        // Example: a card 200 high and a screen 800 wide give scoreHeight 50 and margin 20, and
        // with a card 140 wide centerX is 330, the left edge of a centred card.
        scoreHeight = CardImageLoader.cardHeight >> 2;
        margin = width / 40;
        marginY = scoreHeight;
        deckX = margin;
        centerX = (width - CardImageLoader.cardWidth) >> 1;
        // Needs the card size, so the callers shown here run it only once images have loaded.
        game.relayoutAll();
        deckView.layoutTrumpImage();
    }

    public static void showMessage(int id)
    {
        messageView.setText(id);
        messageView.setVisibility(View.VISIBLE);
        // Brought to the front so the message draws above the card views in the same layout.
        messageView.bringToFront();
    }

    public static void clearMessages()
    {
        messageView.setText("");
        messageView.setVisibility(View.GONE);
    }

    public static void animateScale(final View view, float scale)
    {
        // Scales to the given factor over 150 ms and then back to normal size over another 150 ms,
        // giving a short pulse.
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).withEndAction(new Runnable()
        {
            public void run()
            {
                view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
            }
        });
    }

    public static void logError(Throwable error)
    {
        Log.e(TAG, "error", error);
    }

    public static void logMessage(int priority, String message)
    {
        // String.valueOf turns a null message into the text null.
        Log.println(priority, TAG, String.valueOf(message));
    }
}
