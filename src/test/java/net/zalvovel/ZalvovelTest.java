/*
 * Tests the compass search through the packet path, and DungeonSearchManager directly, on worlds
 * built by Example. The mod is initialized once for the class. The manager's cache is static state
 * that outlives each world, so it is cleared before every test to stop one test's results from
 * leaking into the next.
 */
package net.zalvovel;

import static net.zalvovel.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.zalvovel.init.ItemInit;
import net.zalvovel.item.component.DungeonCompassComponent;
import net.zalvovel.server.services.DungeonSearchManager;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ZalvovelTest {
	
	static final class_1799 EMPTY = class_1799.field_8037;
	static final class_2338 NEAR = new class_2338(160, 40, 0);
	static final class_2338 FAR = new class_2338(-900, 30, 700);
	static final String ID = "zalvovel:crypt_structure";
	
	@BeforeAll
	static void start() {
		new ZalvovelMain().onInitialize();
	}
	
	@BeforeEach
	void clearCache() {
		DungeonSearchManager.clearCache();
	}
	
	static DungeonCompassComponent data(class_1799 compass) {
		return compass.method_57824(ItemInit.DUNGEON_COMPASS_DATA);
	}
	
	/**
	 * Ticking before join lets the tasks the search queued on the server run on this thread; join
	 * then returns the position, or rethrows a failure as CompletionException.
	 */
	static class_2338 find(class_3218 world, class_2338 from) {
		CompletableFuture<class_2338> found = DungeonSearchManager.searchStructure(world, ID, from, 100);
		world.method_8503().tick();
		return found.join();
	}
	
	/**
	 * FAR is placed first, so getting NEAR shows that the nearest crypt wins, not the first
	 * placed. Squared distances from PLAYER are 160²+24² = 26176 against 900²+34²+700² = 1301156.
	 */
	@Test
	void compassInEitherHandFindsNearestCrypt() {
		class_3218 world = world(FAR, NEAR);
		for (boolean mainHand : new boolean[] {true, false}) {
			class_1799 compass = compass("crypt");
			assertEquals("§aDungeon found! Coordinates: §eX: 160 Y: 40 Z: 0", search(mainHand ? player(world, compass, EMPTY) : player(world, EMPTY, compass)));
			// The search turns the calibrated component from not found into found, with NEAR's
			// position.
			assertEquals(new DungeonCompassComponent("crypt", true, Optional.of(NEAR)), data(compass));
		}
	}
	
	@Test
	void dungeonNotFoundIsNamed() {
		class_1799 compass = compass("crypt");
		// An empty world has no crypt, and the message shows the translated name "Crypt" from
		// dungeon.crypt, not the raw type.
		assertEquals("§cDungeon 'Crypt' not found!", search(player(world(), compass, EMPTY)));
		// A failed search leaves the component as it was set.
		assertEquals(new DungeonCompassComponent("crypt", false, Optional.empty()), data(compass));
		// For "tower", which Dungeon.getDungeon maps to null, the raw type appears in the message
		// even with a crypt in range.
		assertEquals("§cDungeon 'tower' not found!", search(player(world(NEAR), compass("tower"), EMPTY)));
	}
	
	@Test
	void searchNeedsCalibratedCompassInHand() {
		assertEquals("§cHold the compass in your hand!", search(player(world(NEAR), EMPTY, EMPTY)));
		// A compass stack without the data component counts as uncalibrated, and the failed search
		// leaves it without one.
		class_1799 blank = new class_1799(ItemInit.DUNGEON_COMPASS);
		assertEquals("§cCompass is not calibrated!", search(player(world(NEAR), blank, EMPTY)));
		assertNull(data(blank));
	}
	
	@Test
	void searchIsCachedUntilCleared() {
		class_3218 world = world(FAR);
		assertEquals(FAR, find(world, PLAYER));
		// NEAR is placed only after FAR has been found and cached from PLAYER.
		world.method_14178().method_12129().place(CRYPT, NEAR);
		// Still FAR: a repeat search from the same spot is answered from the cache, though NEAR is
		// now closer.
		assertEquals(FAR, find(world, PLAYER));
		assertEquals(List.of(List.of(FAR)), List.copyOf(DungeonSearchManager.getCachedStructures().values()));
		// From NEAR the answer is NEAR, so a different origin is not given the cached FAR.
		assertEquals(NEAR, find(world, NEAR));
		DungeonSearchManager.clearCache();
		assertEquals(Map.of(), DungeonSearchManager.getCachedStructures());
		// With the cache cleared, the same search from PLAYER now sees NEAR.
		assertEquals(NEAR, find(world, PLAYER));
	}
	
	@Test
	void syncSearchFindsRegisteredStructureWithinRadius() {
		class_3218 world = world(NEAR);
		// NEAR's x of 160 lies in chunk 160>>4 = 10 and PLAYER in chunk 0, so a radius of 10
		// chunks reaches it and a radius of 9 does not.
		assertEquals(NEAR, DungeonSearchManager.searchStructureSync(world, ID, PLAYER, 10));
		assertNull(DungeonSearchManager.searchStructureSync(world, ID, PLAYER, 9));
		// An id that fails to parse gives null rather than throwing, and so does a well-formed id
		// that is absent from the structure registry.
		assertNull(DungeonSearchManager.searchStructureSync(world, "Bad Id", PLAYER, 10));
		assertNull(DungeonSearchManager.searchStructureSync(world, "zalvovel:tower_structure", PLAYER, 10));
	}
}
