/*
 * Handles a client's request to locate the dungeon that its held compass is calibrated for. The
 * record has no fields, so the request only signals intent. On the server, handle finds a compass
 * in either hand and reads the dungeon type from the compass data component. It then builds a
 * structure id from that type and passes the search to DungeonSearchManager. When the returned
 * future completes, the callback replaces the component with a found or not-found result and
 * messages the player.
 */
package net.zalvovel.network.packet;

import java.util.Optional;

import net.zalvovel.dungeon.Dungeon;
import net.zalvovel.init.ItemInit;
import net.zalvovel.item.component.DungeonCompassComponent;
import net.zalvovel.server.services.DungeonSearchManager;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Packet for searching and finding the nearest dungeon
 * Reads dungeon type from the compass data component, searches for the dungeon, and updates the component with the result
 * Packet is minimal - only identifies the search request
 */
public record SearchForNextDungeonPacket() implements class_8710 {
	
	/**
	 * Returned by method_56479, so both sides match incoming data to this packet by this id.
	 */
	public static final class_8710.class_9154<SearchForNextDungeonPacket> PACKET_ID = new class_8710.class_9154<>(
			class_2960.method_60655("zalvovel", "search_next_dungeon")
	);
	
	/**
	 * Because the record is empty, the codec carries no data and decodes every packet to this one
	 * shared instance.
	 */
	public static final class_9139<class_2540, SearchForNextDungeonPacket> PACKET_CODEC = 
			class_9139.method_56431(new SearchForNextDungeonPacket());
	
	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return PACKET_ID;
	}
	
	/**
	 * Handle the packet on the server side
	 * Reads dungeon type from the compass data component, searches for the dungeon, and updates the component with the result
	 */
	public static void handle(SearchForNextDungeonPacket packet, class_3222 player, PacketSender responseSender) {
		// Get the compass from player's hands
		class_1799 compassStack = null;
		// method_6047 is checked before method_6079, so when both hands hold a compass, the stack
		// from method_6047 is the one searched and updated.
		if (player.method_6047().method_31574(ItemInit.DUNGEON_COMPASS)) {
			compassStack = player.method_6047();
		} else if (player.method_6079().method_31574(ItemInit.DUNGEON_COMPASS)) {
			compassStack = player.method_6079();
		}
		
		// Covers both cases where no compass is held in either hand; the player gets an error and
		// no search starts.
		if (compassStack == null || compassStack.method_7960()) {
			player.method_7353(class_2561.method_43470("§cHold the compass in your hand!"), false);
			return;
		}
		
		// Read dungeon type from the compass data component
		DungeonCompassComponent data = compassStack.method_57824(ItemInit.DUNGEON_COMPASS_DATA);
		// A missing component, a null type and an empty type all count as uncalibrated, so an id
		// such as "zalvovel:_structure" is never searched.
		if (data == null || data.dungeonType() == null || data.dungeonType().isEmpty()) {
			player.method_7353(class_2561.method_43470("§cCompass is not calibrated!"), false);
			return;
		}
		
		String dungeonType = data.dungeonType();
		class_3218 world = player.method_51469();
		class_2338 playerPos = player.method_24515();
		
		// Search for the dungeon
		String structureId = "zalvovel:" + dungeonType + "_structure";
		// The structure id follows "zalvovel:" + type + "_structure", so type "crypt" gives
		// "zalvovel:crypt_structure". The display name is resolved now, before the asynchronous
		// search, for the not-found message.
		String dungeonDisplayName = getDungeonDisplayName(dungeonType);
		// compassStack is reassigned above, so the lambda needs this effectively final copy. The
		// callback writes to this captured stack object rather than reading the player's hands
		// again.
		class_1799 finalCompassStack = compassStack;
		
		// Use DungeonSearchManager to search for structure
		DungeonSearchManager.searchStructure(world, structureId, playerPos, 100000)
				.thenAccept(structurePos -> {
					// Update the compass data with the result
					if (structurePos != null) {
						// Dungeon found - store coordinates
						finalCompassStack.method_57379(ItemInit.DUNGEON_COMPASS_DATA, 
								new DungeonCompassComponent(dungeonType, true, Optional.of(structurePos)));
						// The component is replaced with a new one marked found and holding the
						// position, and only then are the coordinates sent.
						player.method_7353(class_2561.method_43470("§aDungeon found! Coordinates: §eX: " + 
								structurePos.method_10263() + " Y: " + structurePos.method_10264() + " Z: " + structurePos.method_10260()), false);
					} else {
						// Dungeon not found - store failure
						finalCompassStack.method_57379(ItemInit.DUNGEON_COMPASS_DATA, 
								new DungeonCompassComponent(dungeonType, false, Optional.empty()));
						// A null result is also what the manager returns after a search error, and
						// it stores false with an empty position, which clears any position found
						// earlier.
						player.method_7353(class_2561.method_43470("§cDungeon '" + dungeonDisplayName + "' not found!"), false);
					}
				});
	}
	
	/**
	 * Get the display name for a dungeon type using its translation key
	 * @param dungeonType the dungeon type string
	 * @return the localized display name
	 */
	private static String getDungeonDisplayName(String dungeonType) {
		// Get the dungeon from registry
		Dungeon dungeon = Dungeon.getDungeon(dungeonType);
		// The registry lookup only decides whether to translate. The key is always "dungeon." +
		// type, so "crypt" uses "dungeon.crypt".
		if (dungeon != null) {
			class_2561 nameText = class_2561.method_43471("dungeon." + dungeonType);
			return nameText.getString();
		}
		// An unknown type is still searched in handle; only its name in the message stays raw.
		return dungeonType; // Fallback to raw type if not found
	}
}
