/*
 * Runs the mod end to end against the stub host. world() builds a server world whose structure
 * registry and chunk generator know crypts at chosen spots, and compass() makes a calibrated
 * stack. search() feeds an empty buffer to the registered receiver, then ticks the server so
 * queued work runs and the reply reaches chat. The mod has to be initialized before any search,
 * because receiving looks up both codec and handler by channel.
 */
package net.zalvovel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;

import net.zalvovel.init.ItemInit;
import net.zalvovel.item.component.DungeonCompassComponent;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Does the host's part: builds a world with two crypts, starts the mod and delivers one search packet from a player
 */
public class Example {
	
	/**
	 * One shared instance: the generator matches placements to registry entries by identity, so
	 * every world and placement must use this same object.
	 */
	static final class_3195 CRYPT = new class_3195();
	
	static final class_2338 PLAYER = new class_2338(0, 64, 0);
	
	/**
	 * A world whose structure registry holds zalvovel:crypt_structure, with crypts placed at the given positions
	 */
	static class_3218 world(class_2338... crypts) {
		class_2378<class_3195> structures = new class_2378<>();
		class_2378.method_10230(structures, class_2960.method_60655("zalvovel", "crypt_structure"), CRYPT);
		class_2794 generator = new class_2794();
		for (class_2338 pos : crypts) {
			generator.place(CRYPT, pos);
		}
		class_5321<class_3218> key = class_5321.method_29179(class_5321.method_29180(class_2960.method_12829("dimension")), class_2960.method_12829("overworld"));
		return new class_3218(key, new class_5455(Map.of(class_7924.field_41246, structures)), new class_3215(generator), new MinecraftServer());
	}
	
	static class_3222 player(class_3218 world, class_1799 mainHand, class_1799 offHand) {
		return new class_3222(world, PLAYER, mainHand, offHand, new ArrayList<>());
	}
	
	static class_1799 compass(String dungeonType) {
		class_1799 compass = new class_1799(ItemInit.DUNGEON_COMPASS);
		compass.method_57379(ItemInit.DUNGEON_COMPASS_DATA, new DungeonCompassComponent(dungeonType, false, Optional.empty()));
		return compass;
	}
	
	/**
	 * Delivers a search packet from the player, runs the server's tick and returns the chat line that answers it
	 */
	static String search(class_3222 player) {
		// The channel has to match the id the packet registered under; otherwise receive finds no
		// codec or handler and throws NullPointerException.
		ServerPlayNetworking.receive(player, class_2960.method_60655("zalvovel", "search_next_dungeon"), new class_2540());
		// Ticking runs the tasks the server queued during receive, so the reply is read only after
		// it; get(0) throws if no message arrived.
		player.method_51469().method_8503().tick();
		return player.chat().get(0);
	}
	
	public static void main(String[] args) {
		class_3218 world = world(new class_2338(-300, 40, 900), new class_2338(250, 30, -120));
		new ZalvovelMain().onInitialize();
		class_1799 compass = compass("crypt");
		search(player(world, compass, class_1799.field_8037));
		// The player record holds this same stack object, so any component set through the
		// player's hand shows here.
		System.out.println("Compass data: " + compass.method_57824(ItemInit.DUNGEON_COMPASS_DATA));
	}
}
