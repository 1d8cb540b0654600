/*
 * Contract for showing a loading dialog with a message and dismissing it.
 */
package com.norvavex.funlaila.Base;

public interface BaseView {

    void showxDialog(String msg);

    void dismissxDialog();
}
