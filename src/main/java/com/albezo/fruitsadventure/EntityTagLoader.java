/*
 * Stores one layer entry of one level. Each tag names a layer, a level number and a data string,
 * and the string goes into the game's SparseArray for that layer, keyed by level. LevelTagLoader
 * seeds every layer with an entry for the level first, so this call replaces that entry.
 */
package com.albezo.fruitsadventure;

import android.util.SparseArray;

import org.xml.sax.Attributes;

import java.util.Arrays;
import java.util.List;

/** Loads an entity tag: the data of one layer of one level. */
class EntityTagLoader implements org.andengine.e.g.b.TagLoader {
    /**
     * The order must match the array built by layers(): name i here selects array i there.
     */
    static final List<String> LAYERS = Arrays.asList(
            "blockA", "blockB", "blockC", "blockD", "blockE", "blockF", "overlayA", "overlayB");
    private final FruitsAdventure game;

    EntityTagLoader(FruitsAdventure game) {
        this.game = game;
    }

    @SuppressWarnings("unchecked")
    static SparseArray<String>[] layers(FruitsAdventure game) {
        // Builds a fresh array on each call, but its elements are the game's own SparseArrays, so
        // a put through it lands in the game.
        return new SparseArray[] {game.blockLayerA, game.blockLayerB, game.blockLayerC, game.blockLayerD,
                game.blockLayerE, game.blockLayerF, game.overlayLayerA, game.overlayLayerB};
    }

    @Override
    public void load(Attributes attributes) {
        // An unknown layer name gives index -1 and throws ArrayIndexOutOfBoundsException, and a
        // non-numeric level throws NumberFormatException.
        layers(game)[LAYERS.indexOf(attributes.getValue("layer"))]
                .put(Integer.parseInt(attributes.getValue("level")), attributes.getValue("data"));
    }
}
