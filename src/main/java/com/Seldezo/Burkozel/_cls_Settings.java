package com.Seldezo.Burkozel;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The player's settings, kept in the default shared preferences that Statistics.loadSettings
 * reads; the main activity applies them when it resumes.
 */
public class _cls_Settings
        extends PreferenceActivity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The whole screen comes from the preferences XML; changes take effect when the main
        // activity resumes.
        addPreferencesFromResource(R.xml.preferences);
    }
}
