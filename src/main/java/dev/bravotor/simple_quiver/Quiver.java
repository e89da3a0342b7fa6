/*
 * Registers the mod's quiver item when the mod initializes, and holds a static item tag key with
 * the id simple_quiver:arrows.
 */
package dev.bravotor.simple_quiver;

import dev.bravotor.simple_quiver.item.QuiverItem;

import net.fabricmc.api.ModInitializer;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class Quiver implements ModInitializer {
    public static final class_6862<class_1792> ARROWS = class_6862.method_40092(class_7924.field_41197, new class_2960("simple_quiver", "arrows"));

    @Override
    public void onInitialize() {
        // Runs once at mod start and registers a single QuiverItem, built with the settings from
        // method_7889(1), under the id simple_quiver:quiver.
        class_2378.method_10230(class_7923.field_41178, new class_2960("simple_quiver", "quiver"), new QuiverItem(new class_1792.class_1793().method_7889(1)));
    }
}
