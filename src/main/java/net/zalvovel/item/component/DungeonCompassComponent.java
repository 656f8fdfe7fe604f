package net.zalvovel.item.component;

import java.util.Optional;

import net.minecraft.class_2338;

/**
 * Data on a dungeon compass: the dungeon type it is calibrated to, and whether and where the last search found one
 */
public record DungeonCompassComponent(String dungeonType, boolean found, Optional<class_2338> position) {
}
