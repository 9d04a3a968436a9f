// Stand-in for AppCompat's MenuPresenter.Callback; the popups only keep it, so it declares nothing.
package unnamed;

public interface PresenterCallback {
}
