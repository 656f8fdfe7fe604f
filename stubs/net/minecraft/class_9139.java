// Stand-in for Minecraft's PacketCodec (class_9139)
package net.minecraft;

public interface class_9139<B, V> {
	V decode(B buf);

	/** The codec of a packet with no data */
	static <B, V> class_9139<B, V> method_56431(V value) {
		return buf -> value;
	}
}
