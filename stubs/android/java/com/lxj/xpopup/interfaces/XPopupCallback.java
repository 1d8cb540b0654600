// Stand-in for the XPopup library: the callback told when a popup shows and when it is dismissed.
package com.lxj.xpopup.interfaces;

/**
 * Told when a popup has shown and when it has been dismissed.
 */
public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
