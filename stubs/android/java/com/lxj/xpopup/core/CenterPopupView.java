// Stand-in for the XPopup library: a popup shown in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Popup centred on the screen, at most 86% of the screen width wide.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
    }
}
