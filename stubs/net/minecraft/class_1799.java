// Stand-in for Minecraft's ItemStack (class_1799)
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null);
	private final class_1792 item;
	private final Map<class_9331<?>, Object> components = new ConcurrentHashMap<>();

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public boolean method_31574(class_1792 item) {
		return this.item == item;
	}

	public boolean method_7960() {
		// Empty only for a null item here, while Minecraft also counts air and zero counts.
		return item == null;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57824(class_9331<? extends T> type) {
		return (T) components.get(type);
	}

	public <T> void method_57379(class_9331<? super T> type, T value) {
		components.put(type, value);
	}
}
