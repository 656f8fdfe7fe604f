// Stand-in for Minecraft's BlockPos (class_2338)
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
	public double method_10262(class_2338 other) {
		double dx = method_10263 - other.method_10263, dy = method_10264 - other.method_10264, dz = method_10260 - other.method_10260;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public String toString() {
		// Prints "x, y, z", whereas Minecraft prints BlockPos{x=…, y=…, z=…}.
		return method_10263 + ", " + method_10264 + ", " + method_10260;
	}
}
