/*
 * For each level tag, records the level's target under its id and puts an empty entry into all
 * eight layers. Every level therefore has a value in every layer, even when no entity tag follows.
 * A non-numeric id or target throws NumberFormatException.
 */
package com.albezo.fruitsadventure;

import android.util.SparseArray;

import org.xml.sax.Attributes;

/** Loads a level tag: the level's target, and an empty string for the level in every layer. */
class LevelTagLoader implements org.andengine.e.g.b.TagLoader {
    private final FruitsAdventure game;

    LevelTagLoader(FruitsAdventure game) {
        this.game = game;
    }

    @Override
    public void load(Attributes attributes) {
        int level = Integer.parseInt(attributes.getValue("id"));
        game.levelTargets.put(level, Integer.parseInt(attributes.getValue("target")));
        for (SparseArray<String> layer : EntityTagLoader.layers(game)) {
            layer.put(level, "");
        }
    }
}
