// Stand-in for Glide's ActiveResources: tracks weak references; cleanup forgets a cleared one.
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ReferenceTracker {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Set<TrackedReference> tracked = ConcurrentHashMap.newKeySet();

    public void cleanup(TrackedReference ref) {
        tracked.remove(ref);
    }
}
