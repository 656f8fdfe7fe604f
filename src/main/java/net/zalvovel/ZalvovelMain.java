/*
 * Runs once when the loader starts the mod. Touching ItemInit registers the compass item and its
 * data component. The search packet is then made known to the network layer and bound to a
 * server-side handler, which gets the decoded packet, the sending player and a reply sender.
 */
package net.zalvovel;

import net.zalvovel.init.ItemInit;
import net.zalvovel.network.packet.SearchForNextDungeonPacket;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entrypoint
 * Registers the dungeon compass and the server's receiver of the dungeon search packet
 */
public class ZalvovelMain implements ModInitializer {
	
	public static final Logger LOGGER = LoggerFactory.getLogger("zalvovel");
	
	@Override
	public void onInitialize() {
		ItemInit.register();
		// The codec goes in before the receiver because Fabric API refuses a receiver for a
		// payload type it has not registered.
		PayloadTypeRegistry.playC2S().register(SearchForNextDungeonPacket.PACKET_ID, SearchForNextDungeonPacket.PACKET_CODEC);
		ServerPlayNetworking.registerGlobalReceiver(SearchForNextDungeonPacket.PACKET_ID,
				(packet, context) -> SearchForNextDungeonPacket.handle(packet, context.player(), context.responseSender()));
	}
}
