// Stand-in for Minecraft's ServerPlayerEntity (class_3222)
package net.minecraft;

import java.util.List;

public record class_3222(class_3218 method_51469, class_2338 method_24515, class_1799 method_6047, class_1799 method_6079, List<String> chat) {
	/** Shows the message on standard output as the player's chat and keeps it */
	public void method_7353(class_2561 message, boolean overlay) {
		// overlay is ignored here; Minecraft shows overlay messages on the action bar.
		System.out.println("[chat] " + message.getString());
		chat.add(message.getString());
	}
}
