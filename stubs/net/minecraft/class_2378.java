// Stand-in for Minecraft's Registry (class_2378)
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class class_2378<T> {
	private final Map<class_2960, T> values = new ConcurrentHashMap<>();

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		// Overwrites a duplicate id here, whereas Minecraft's registry throws.
		registry.values.put(id, value);
		return value;
	}

	public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
		return Optional.ofNullable(values.get(key.method_29177())).map(class_6880.class_6883::new);
	}
}
