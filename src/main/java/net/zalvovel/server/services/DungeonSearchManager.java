/*
 * Locates a registered structure near a position through the world's chunk generator, either as a
 * future or by blocking the caller. searchStructure keys each request by structure id, dimension
 * id and exact search center. It answers from STRUCTURE_CACHE when a non-expired entry exists, and
 * it reuses a matching search that is still running in ACTIVE_SEARCHES. Otherwise it starts a new
 * future on the executor from world.method_8503(). Found positions are added to the cache, while
 * not-found results and exceptions complete with null. searchStructureSync repeats the lookup
 * without the cache or reuse, and clearCache and getCachedStructures reset or copy the shared
 * maps.
 */
package net.zalvovel.server.services;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.zalvovel.ZalvovelMain;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side service for managing dungeon/structure searches
 * Prevents duplicate searches and caches results temporarily
 * Handles both sync (same-thread) and async searches
 */
public class DungeonSearchManager {
	
	// Cache of recently found structures (structure id, dimension and search center -> positions)
	private static final Map<String, List<DungeonEntry>> STRUCTURE_CACHE = new ConcurrentHashMap<>();
	
	// Active searches to prevent duplicate concurrent searches
	private static final Map<String, CompletableFuture<class_2338>> ACTIVE_SEARCHES = new ConcurrentHashMap<>();
	
	// Cache duration in milliseconds (1 minute)
	private static final long CACHE_DURATION = 60_000;
	/**
	 * Search for a structure in the world asynchronously
	 * Returns a future with the found position, or null if not found
	 * 
	 * @param world The world to search in
	 * @param structureId The structure ID to search for
	 * @param playerPos The player position to use as search center
	 * @param radius The search radius passed to the chunk generator
	 * @return CompletableFuture with found position or null
	 */
	public static CompletableFuture<class_2338> searchStructure(
			class_3218 world, 
			String structureId, 
			class_2338 playerPos, 
			int radius) {
		
		// The key joins the structure id, the dimension id and playerPos. Because the exact block
		// position is part of the key, moving one block produces a new key with no cached result
		// or shared search.
		String searchKey = structureId + ":" + world.method_27983().method_29177() + ":" + playerPos;
		
		// Check cache first
		class_2338 cached = getCachedResult(searchKey, playerPos);
		// A hit returns an already completed future, so callers use the same thenAccept path
		// without any search.
		if (cached != null) {
			ZalvovelMain.LOGGER.debug("Returning cached result for '{}': {}", structureId, cached);
			return CompletableFuture.completedFuture(cached);
		}
		
		// Check if a search is already in progress for this structure from this spot
		CompletableFuture<class_2338> active = ACTIVE_SEARCHES.get(searchKey);
		// A caller arriving while a search with the same key is still registered gets that same
		// future instead of starting another.
		if (active != null) {
			return active;
		}
		
		// Create new search future
		CompletableFuture<class_2338> future = CompletableFuture.supplyAsync(() -> {
			// Any exception is logged and turned into a null result, so callers see errors the
			// same way as not-found and never get an exceptionally completed future from here.
			try {
				ZalvovelMain.LOGGER.info("Searching for structure '{}' in radius {} from {}", 
						structureId, radius, playerPos);
				
				class_2338 result = locateStructureViaChunkGenerator(world, structureId, playerPos, radius);
				
				// Cache result if found
				if (result != null) {
					// Only positive results are cached. A null leaves no entry, so the next
					// identical request searches again.
					addToCache(searchKey, result);
					ZalvovelMain.LOGGER.info("Found structure '{}' at {}", structureId, result);
				} else {
					ZalvovelMain.LOGGER.info("Structure '{}' not found in radius {}", structureId, radius);
				}
				
				return result;
			} catch (Exception e) {
				ZalvovelMain.LOGGER.error("Error searching for structure '{}': {}", 
						structureId, e.getMessage(), e);
				return null;
			} finally {
				ACTIVE_SEARCHES.remove(searchKey);
			}
		}, world.method_8503());
		
		// The two-argument remove in the callback below deletes the key only while it still maps
		// to this future, so it cannot drop a newer search registered under the same key.
		ACTIVE_SEARCHES.put(searchKey, future);
		// The search may finish before it is registered; drop it once done
		future.whenComplete((result, error) -> ACTIVE_SEARCHES.remove(searchKey, future));
		return future;
	}
	
	/**
	 * Locate a structure using the world's chunk generator
	 */
	@Nullable
	private static class_2338 locateStructureViaChunkGenerator(
			class_3218 world,
			String structureId,
			class_2338 playerPos,
			int radius) {
		
		try {
			// Parse the structure id
			class_2960 id = class_2960.method_12829(structureId);
			// A null parse result ends the search as not found before any registry access.
			if (id == null) {
				ZalvovelMain.LOGGER.warn("Invalid structure ID: {}", structureId);
				return null;
			}
			
			class_5321<class_3195> structureKey = class_5321.method_29179(class_7924.field_41246, id);
			class_2378<class_3195> registry = world.method_30349().method_30530(class_7924.field_41246);
			
			Optional<class_6880.class_6883<class_3195>> optional = registry.method_40264(structureKey);
			// An id that parses but has no registered structure is also treated as not found, with
			// a warning.
			if (optional.isEmpty()) {
				ZalvovelMain.LOGGER.warn("Structure not found in registry: {}", structureId);
				return null;
			}
			
			class_6880<class_3195> entry = optional.get();
			// The chunk generator takes a set of structures, and wrapping the single holder limits
			// the search to this one structure.
			class_6885<class_3195> entryList = class_6885.method_40246(entry);
			
			// Get the chunk generator
			class_2794 chunkGenerator = world.method_14178().method_12129();
			
			// Search using chunk generator
			Pair<class_2338, class_6880<class_3195>> result = chunkGenerator.method_12103(
					world, entryList, playerPos, radius, false);
			
			// radius and the false flag go straight to method_12103. A null pair means nothing was
			// found; otherwise the first element is the position and the matched structure in the
			// second is dropped.
			if (result == null) {
				return null;
			}
			
			return result.getFirst();
			
		} catch (Exception e) {
			// Only the message is logged here, without the stack trace, and the null return means
			// searchStructure caches nothing.
			ZalvovelMain.LOGGER.error("ChunkGenerator search failed: {}", e.getMessage());
			return null;
		}
	}
	
	/**
	 * Get the closest non-expired cached position for a structure
	 */
	@Nullable
	private static class_2338 getCachedResult(String searchKey, class_2338 playerPos) {
		// All entries under a key come from searches at that key's exact center.
		List<DungeonEntry> entries = STRUCTURE_CACHE.get(searchKey);
		if (entries == null || entries.isEmpty()) {
			return null;
		}
		
		long now = System.currentTimeMillis();
		class_2338 closest = null;
		double closestDist = Double.MAX_VALUE;
		
		// Find closest non-expired entry
		for (DungeonEntry entry : entries) {
			// Expired entries are skipped but never removed here. An entry stamped at time t is
			// still used at t + 60000 ms and skipped from t + 60001 ms.
			if (now - entry.timestamp > CACHE_DURATION) {
				continue; // Expired
			}
			
			double dist = entry.pos.method_10262(playerPos);
			// The strict comparison keeps the first of several equally distant entries.
			if (dist < closestDist) {
				closestDist = dist;
				closest = entry.pos;
			}
		}
		
		return closest;
	}
	
	/**
	 * Add a found structure to the cache
	 */
	private static void addToCache(String searchKey, class_2338 pos) {
		// computeIfAbsent creates one synchronized list per key, so concurrent finds for the same
		// key append to the same list. Finding a position again removes its old entry first, which
		// refreshes its timestamp instead of storing a second copy.
		List<DungeonEntry> entries = STRUCTURE_CACHE.computeIfAbsent(
				searchKey,
				k -> Collections.synchronizedList(new ArrayList<>())
		);
		
		// Remove duplicates
		entries.removeIf(entry -> entry.pos.equals(pos));
		
		// Add new entry
		entries.add(new DungeonEntry(pos, System.currentTimeMillis()));
		
		ZalvovelMain.LOGGER.debug("Added structure '{}' at {} to cache", searchKey, pos);
	}
	
	/**
	 * Perform a structure search on the calling thread, blocking until it finishes
	 * For use when you need immediate results and can't use async callbacks
	 */
	@Nullable
	public static class_2338 searchStructureSync(
			class_3218 world,
			String structureId,
			class_2338 playerPos,
			int radius) {
		
		// Runs the same steps as locateStructureViaChunkGenerator on the caller's thread, without
		// cache lookup, caching or ACTIVE_SEARCHES. An invalid id or unregistered structure
		// returns null without logging.
		try {
			// Parse the structure id
			class_2960 id = class_2960.method_12829(structureId);
			if (id == null) {
				return null;
			}
			
			class_5321<class_3195> structureKey = class_5321.method_29179(class_7924.field_41246, id);
			class_2378<class_3195> registry = world.method_30349().method_30530(class_7924.field_41246);
			
			Optional<class_6880.class_6883<class_3195>> optional = registry.method_40264(structureKey);
			if (optional.isEmpty()) {
				return null;
			}
			
			class_6880<class_3195> entry = optional.get();
			class_6885<class_3195> entryList = class_6885.method_40246(entry);
			
			// Use chunk generator for search
			class_2794 chunkGenerator = world.method_14178().method_12129();
			Pair<class_2338, class_6880<class_3195>> result = chunkGenerator.method_12103(
					world, entryList, playerPos, radius, false);
			
			if (result == null) {
				return null;
			}
			
			return result.getFirst();
		} catch (Exception e) {
			ZalvovelMain.LOGGER.error("Sync search failed: {}", e.getMessage());
			return null;
		}
	}
	
	/**
	 * Clear all cached data
	 */
	public static void clearCache() {
		// Clearing ACTIVE_SEARCHES does not cancel running futures. They still complete for their
		// callers and can add their result to the fresh cache afterwards.
		STRUCTURE_CACHE.clear();
		ACTIVE_SEARCHES.clear();
	}
	
	/**
	 * Get cached structure positions for UI/debugging
	 */
	public static Map<String, List<class_2338>> getCachedStructures() {
		Map<String, List<class_2338>> result = new HashMap<>();
		// Each key maps to a new list of positions only; timestamps are dropped and expired
		// entries are still included.
		STRUCTURE_CACHE.forEach((key, entries) -> {
			List<class_2338> positions = new ArrayList<>();
			for (DungeonEntry entry : entries) {
				positions.add(entry.pos);
			}
			result.put(key, positions);
		});
		return result;
	}
	
	/**
	 * Pairs a found position with the System.currentTimeMillis value from when it was cached,
	 * which getCachedResult compares against CACHE_DURATION.
	 */
	private static class DungeonEntry {
		final class_2338 pos;
		final long timestamp;
		
		DungeonEntry(class_2338 pos, long timestamp) {
			this.pos = pos;
			this.timestamp = timestamp;
		}
	}
}
