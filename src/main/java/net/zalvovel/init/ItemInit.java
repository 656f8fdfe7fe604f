/*
 * Registers the dungeon compass item and its data component type in static field initializers, so
 * both exist as soon as the class loads. register() only forces that load and logs.
 */
package net.zalvovel.init;

import net.zalvovel.ZalvovelMain;
import net.zalvovel.item.component.DungeonCompassComponent;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

/**
 * The mod's items and item data components
 */
public class ItemInit {
	
	/**
	 * The item is built with default settings and sets no default for DUNGEON_COMPASS_DATA, so a
	 * fresh stack has no component until one is set on it.
	 */
	public static final class_1792 DUNGEON_COMPASS = class_2378.method_10230(class_7923.field_41178,
			class_2960.method_60655("zalvovel", "dungeon_compass"), new class_1792(new class_1792.class_1793()));
	
	// The dungeon type the compass is calibrated to, and the last search's result
	public static final class_9331<DungeonCompassComponent> DUNGEON_COMPASS_DATA = class_2378.method_10230(class_7923.field_49658,
			class_2960.method_60655("zalvovel", "dungeon_compass_data"), class_9331.<DungeonCompassComponent>method_57873().method_57880());
	
	/**
	 * Loads this class, which registers its item and component
	 */
	public static void register() {
		// Calling any static method initializes the class, and that runs both registrations above
		// before this line.
		ZalvovelMain.LOGGER.info("Registering items");
	}
}
