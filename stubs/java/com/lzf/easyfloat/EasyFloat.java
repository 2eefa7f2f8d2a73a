// Stand-in for the EasyFloat library (not served): floating windows. The app only dismisses the
// float tagged "income" and never shows one in this build, so there is nothing to remove.
package com.lzf.easyfloat;

public final class EasyFloat {

    private EasyFloat() {
    }

    /** Dismisses the floating window with this tag; none is ever shown here. */
    public static void dismiss(String tag) {
    }
}
