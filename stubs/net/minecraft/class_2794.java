// Stand-in for Minecraft's ChunkGenerator (class_2794): finds structures the host placed; no world generation
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

public class class_2794 {
	private final List<Pair<class_2338, class_3195>> placed = new ArrayList<>();

	/** The host's part: places a structure at a position */
	public void place(class_3195 structure, class_2338 pos) {
		placed.add(Pair.of(pos, structure));
	}

	/** The nearest placed structure of the listed ones whose chunk lies within radius chunks of the center, or null */
	public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures, class_2338 center, int radius, boolean skipReferenced) {
		// Ignores world and skipReferenced. Minecraft uses the world's structure data, and with
		// skipReferenced it passes over structures that are already referenced.
		Pair<class_2338, class_6880<class_3195>> nearest = null;
		for (class_6880<class_3195> entry : structures.entries()) {
			for (Pair<class_2338, class_3195> placement : placed) {
				class_2338 pos = placement.getFirst();
				int dx = Math.abs((pos.method_10263() >> 4) - (center.method_10263() >> 4));
				int dz = Math.abs((pos.method_10260() >> 4) - (center.method_10260() >> 4));
				if (placement.getSecond() == entry.value() && Math.max(dx, dz) <= radius
						&& (nearest == null || pos.method_10262(center) < nearest.getFirst().method_10262(center))) {
					nearest = Pair.of(pos, entry);
				}
			}
		}
		return nearest;
	}
}
