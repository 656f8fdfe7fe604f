// Stand-in for Minecraft's ServerWorld (class_3218)
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_3218(class_5321<class_3218> method_27983, class_5455 method_30349, class_3215 method_14178, MinecraftServer method_8503) {
}
