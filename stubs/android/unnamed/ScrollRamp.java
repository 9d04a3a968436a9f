// Stand-in for AutoScrollHelper.ClampedScroller (AppCompat/core): the ramp of an auto-scroll.
package unnamed;

public final class ScrollRamp {
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float velocity;
    public int rampDownDuration = 500;

    /** 0 to 0.5 over 500 ms from startTime; after stopTime, 1 - stopValue to 1 over rampDownDuration. */
    public float valueAt(long time) {
        if (time < startTime) {
            return 0F;
        }
        if (stopTime < 0L || time < stopTime) {
            return 0.5F * Math.min(1F, (time - startTime) / 500F);
        }
        return 1F - stopValue + stopValue * Math.min(1F, (time - stopTime) / (float) rampDownDuration);
    }
}
