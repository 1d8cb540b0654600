// Stand-in for the XPopup library: a popup shown at the bottom of the screen over its full width.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Popup at the bottom of the screen, as wide as the screen.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    boolean atBottom() {
        return true;
    }
}
