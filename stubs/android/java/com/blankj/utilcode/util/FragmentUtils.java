// Stand-in for the blankj utilcode library: adds support fragments to a container and switches
// which one shows.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Keeps a set of fragments in one container and shows one of them at a time.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds all fragments to the container, showing only the one at showIndex. */
    public static void add(FragmentManager fm, Fragment[] adds, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < adds.length; i++) {
            ft.add(containerId, adds[i], adds[i].getClass().getName());
            if (i != showIndex) ft.hide(adds[i]);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows the fragment at showIndex and hides the others. */
    public static void showHide(int showIndex, Fragment... fragments) {
        FragmentManager fm = fragments[showIndex].getFragmentManager();
        if (fm == null) return;
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == showIndex) {
                ft.show(fragments[i]);
            } else if (fragments[i].getFragmentManager() == fm) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
