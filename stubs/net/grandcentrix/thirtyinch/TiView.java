// Stand-in for ThirtyInch's TiView (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch;

/**
 * Marker for the views a {@link TiPresenter} drives.
 */
public interface TiView {
}
