// Stand-in for ThirtyInch's ViewAction (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch;

/**
 * Work on the view, run by {@link TiPresenter#sendToView(ViewAction)} once a view is attached.
 */
public interface ViewAction<V extends TiView> {

    void call(V view);
}
