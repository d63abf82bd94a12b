/*
 * Checks, under Robolectric, that settings reach the game by two routes. The first goes through
 * the settings screen opened from the table's menu, after which the statistics reload the stored
 * values. The second writes preferences while the table is paused, and resuming applies them by
 * redealing with fewer players, smaller cards and no background.
 */
package com.Seldezo.Burkozel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest
{
    @Test
    @SuppressWarnings("deprecation")
    public void theSettingsScreenStoresWhatTheGameReads()
    {
        _cls_BurKozel activity = Table.start();
        // The shadow only records the started intent, so the settings screen is built from it by
        // hand.
        shadowOf(activity).clickMenuItem(R.id._idc_menu_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        _cls_Settings settings = Robolectric.buildActivity(_cls_Settings.class, intent).setup().get();
        ListPreference players = (ListPreference)settings.findPreference("_pr_players_count");
        assertEquals("3", players.getValue());
        // ListPreference.setValue persists to the default shared preferences, which is what
        // loadSettings reads back.
        players.setValue("2");
        ((ListPreference)settings.findPreference("_pr_back")).setValue("4");
        ((CheckBoxPreference)settings.findPreference("_pr_select_suit")).setChecked(false);
        _cls_BurKozel.statistics.loadSettings();
        assertEquals(2, _cls_BurKozel.statistics.playersCount);
        assertEquals(4, _cls_BurKozel.statistics.back);
        assertFalse(_cls_BurKozel.statistics.selectSuit);
        assertEquals(3, _cls_BurKozel.statistics.level);
    }

    @Test
    public void comingBackAppliesFewerPlayersASmallerCardAndThePlainTable()
    {
        ActivityController<_cls_BurKozel> controller = Table.build();
        _cls_BurKozel activity = controller.get();
        Table.tapTable(activity);
        // Width of the card images before the change, kept for comparison after the resume.
        int width = CardImageLoader.cardWidth;
        controller.pause();
        // commit writes at once, so the stored values are in place when resume runs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("_pr_players_count", "2").putString("_pr_card_size", "2").putString("_pr_back", "4").commit();
        controller.resume();
        // Waits for the card images to reload at the new size.
        Table.settle(activity);
        assertEquals(2, _cls_BurKozel.game.getPlayers().size());
        // Index 2 is the third seat, whose score and total are hidden with two players.
        assertEquals(View.GONE, _cls_BurKozel.scoreViews[2].getVisibility());
        assertEquals(View.GONE, _cls_BurKozel.totalViews[2].getVisibility());
        assertTrue(CardImageLoader.cardWidth < width);
        assertNull(_cls_BurKozel.rootView.getBackground());
        // a new game is dealt with the new images
        for (PlayerPile player : _cls_BurKozel.game.getPlayers())
            for (Card card : player.getCards())
                assertEquals(CardImageLoader.cardWidth, ((BitmapDrawable)card.view.getDrawable()).getBitmap().getWidth());
        // Player 0 is the human, and four cards are expected in the new deal.
        assertEquals(4, Table.human().getCards().size());
    }
}
