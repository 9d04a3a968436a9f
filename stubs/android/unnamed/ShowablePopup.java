// Stand-in for AppCompat's ShowableListMenu.
package unnamed;

public interface ShowablePopup {
    void show();

    void dismiss();

    boolean isShowing();
}
