// Stand-in for Glide's ActiveResources.ResourceWeakReference: a weak reference a ReferenceTracker keeps.
package unnamed;

import java.lang.ref.WeakReference;

public final class TrackedReference extends WeakReference<Object> {
    public TrackedReference(Object referent, ReferenceTracker tracker) {
        super(referent, tracker.referenceQueue);
        tracker.tracked.add(this);
    }
}
