/*
 * Shows the menu, loads the settings from a private preferences file and keeps them in static
 * fields that the game reads. The music object is static too and is made only once, so it outlives
 * each activity. Each checkbox writes its setting back when it changes, and the music follows its
 * setting at every resume and at each toggle.
 */
package com.albezo.fruitsadventure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.CheckBox;

import org.andengine.Music;

import java.io.IOException;

/** The launcher and menu: Play, and the Music and Effects settings that the game reads. */
public class MainActivity extends Activity {
    public static int screenWidth, screenHeight;
    public static boolean musicEnabled;
    public static Music backgroundMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen size in pixels, kept for other classes.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        final SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        musicEnabled = prefs.getBoolean("music", true);
        // Created once per process. A failed load leaves it null, and every music call then does
        // nothing.
        if (backgroundMusic == null) {
            try {
                backgroundMusic = new Music(this, "audio/music.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CheckBox music = findViewById(R.id.music), effect = findViewById(R.id.effect);
        music.setChecked(musicEnabled);
        // The effects setting is only stored here; the game reads it when it starts.
        effect.setChecked(prefs.getBoolean("effect", true));
        music.setOnCheckedChangeListener((box, on) -> {
            prefs.edit().putBoolean("music", on).apply();
            musicEnabled = on;
            playMusic();
        });
        effect.setOnCheckedChangeListener((box, on) -> prefs.edit().putBoolean("effect", on).apply());
        // Play opens the game with no level extra.
        findViewById(R.id.play).setOnClickListener(view -> startActivity(new Intent(this, FruitsAdventure.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        playMusic();
    }

    private void playMusic() {
        if (backgroundMusic == null) return;
        // Calls d() when music is on and e() when it is off.
        if (musicEnabled) backgroundMusic.d();
        else backgroundMusic.e();
    }
}
