// Stand-in for the Curtain guide library (com.qw.curtain.lib, not served): a small working overlay
// that dims the screen, cuts out the highlighted views and shows a top view; a tap dismisses it.
package com.qw.curtain.lib;

/** A guide on screen. */
public interface IGuide {
    void dismissGuide();
}
