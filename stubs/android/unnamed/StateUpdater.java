// Stand-in for AppCompat's DrawableContainer as its animation runnable calls it (animate(true)).
package unnamed;

public interface StateUpdater {
    void update(boolean animate);
}
