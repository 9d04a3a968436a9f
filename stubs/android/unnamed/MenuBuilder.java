// Stand-in for AppCompat's MenuBuilder.
package unnamed;

public class MenuBuilder extends MenuModel {
    /** Closes this menu's popup; there is no other level here. */
    public void close(boolean allMenusAreClosing) {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
