// Stand-in for a library-internal task that tells its owner when run (DeferredTask type 7).
package unnamed;

public final class QueuedTask {
    public interface Owner {
        void onTaskDone(QueuedTask task);
    }

    public final Owner owner;

    public QueuedTask(Owner owner) {
        this.owner = owner;
    }
}
