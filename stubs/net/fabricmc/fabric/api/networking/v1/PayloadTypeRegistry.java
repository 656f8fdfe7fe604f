// Stand-in for Fabric API's PayloadTypeRegistry
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry();
	final Map<class_2960, class_9139<? super class_2540, ? extends class_8710>> codecs = new HashMap<>();

	public static PayloadTypeRegistry playC2S() {
		return PLAY_C2S;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
		// Re-registering an id replaces its codec here, whereas Fabric API throws.
		codecs.put(id.id(), codec);
	}
}
