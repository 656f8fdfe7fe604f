/*
 * Looks dungeon types up in a fixed, immutable table that holds only "crypt", so any other type,
 * such as "tower", gives null.
 */
package net.zalvovel.dungeon;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * A dungeon type a compass can be calibrated to
 * Its structure is "zalvovel:<type>_structure" and its name the translation "dungeon.<type>"
 */
public record Dungeon(String type) {
	
	private static final Map<String, Dungeon> DUNGEONS = Map.of("crypt", new Dungeon("crypt"));
	
	/**
	 * Get the dungeon of a type, or null for an unknown type
	 */
	@Nullable
	public static Dungeon getDungeon(String type) {
		// Map.of maps throw NullPointerException on a null key, so type must not be null.
		return DUNGEONS.get(type);
	}
}
