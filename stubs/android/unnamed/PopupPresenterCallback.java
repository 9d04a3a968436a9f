// Stand-in for AppCompat's ActionMenuPresenter.PopupPresenterCallback.
package unnamed;

public final class PopupPresenterCallback implements PresenterCallback {
}
