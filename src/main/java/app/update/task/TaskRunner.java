package app.update.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the engine's update tasks one after another on a background thread.
 */
public class TaskRunner {

	private static final TaskRunner instance = new TaskRunner();
	/**
	 * A single thread, so tasks run in the order submitted and never overlap. Its thread is not a
	 * daemon.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static TaskRunner getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
