// Stand-in for Minecraft's Identifier (class_2960)
package net.minecraft;

public record class_2960(String namespace, String path) {
	public static class_2960 method_60655(String namespace, String path) {
		// Accepts any strings here, whereas Minecraft throws on invalid characters.
		return new class_2960(namespace, path);
	}

	/** Parses "namespace:path" ("minecraft" if left out), or null for an invalid id */
	public static class_2960 method_12829(String id) {
		if (!id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
			return null;
		}
		int colon = id.indexOf(':');
		return new class_2960(colon < 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
