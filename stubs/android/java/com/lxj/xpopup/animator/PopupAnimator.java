// Stand-in for the XPopup library: the popup animator type, used only as a return type here.
package com.lxj.xpopup.animator;

/**
 * Show/dismiss animation of a popup. Popups here show without animation, so none is made.
 */
public abstract class PopupAnimator {
}
