// Stand-in for the zhy FlowLayout library: the adapter that makes the tag views of a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

/**
 * Holds the tag data and makes one view per tag. onSelected/unSelected are told when a tag's
 * selection changes.
 */
public abstract class TagAdapter<T> {

    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
