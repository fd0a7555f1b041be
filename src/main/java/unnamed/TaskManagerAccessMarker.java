package unnamed;

/**
 * Marks the public TaskLoopRunnable constructor that TaskManager calls (it passes null).
 */
public class TaskManagerAccessMarker {
}
