// Stand-in for Fabric API's ServerPlayNetworking
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
	private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

	public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		// A second receiver for an id replaces the first in this stub; Fabric API keeps the first
		// and returns false.
		HANDLERS.put(type.id(), handler);
	}

	/** The host's part: decodes a packet that a player sent on a channel and hands it to the channel's receiver */
	@SuppressWarnings("unchecked")
	public static void receive(class_3222 player, class_2960 channel, class_2540 buf) {
		var codec = PayloadTypeRegistry.playC2S().codecs.get(channel);
		var handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(channel);
		handler.receive(codec.decode(buf), new Context(player, new PacketSender() {}));
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_3222 player, PacketSender responseSender) {
	}
}
