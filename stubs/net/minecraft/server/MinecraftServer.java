// Stand-in for Minecraft's MinecraftServer: queues the tasks handed to it and runs them on the server thread's tick
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	@Override
	public void execute(Runnable task) {
		// Always queues, even on the server thread, where Minecraft runs the task at once.
		tasks.add(task);
	}

	/** The host's part: runs the queued tasks on the calling (server) thread */
	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
	}
}
