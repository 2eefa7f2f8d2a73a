package com.pelvonor.chat.modules.main;

/**
 * Told when a dialog of the main screen's chain has closed (or was not shown), so the next one can
 * follow.
 */
public interface DialogCallBack {
    void dismiss();
}
