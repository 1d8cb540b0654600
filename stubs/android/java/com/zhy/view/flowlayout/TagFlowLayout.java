// Stand-in for the zhy FlowLayout library: a FlowLayout of selectable tags.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shows the adapter's tags in wrapping rows. A tap selects or unselects a tag. The attribute
 * max_select limits how many may be selected (-1, the default, for no limit); with 1, tapping
 * another tag moves the selection to it.
 */
public class TagFlowLayout extends FlowLayout {

    private final int maxSelect;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private TagAdapter adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is declared by the app's resources (stubs/android/res), so it is looked up
        // by name.
        int attr = context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        int max = -1;
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            max = a.getInt(0, -1);
            a.recycle();
        }
        maxSelect = max;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            setChecked(position, false);
        } else if (maxSelect == 1 && selected.size() == 1) {
            setChecked(selected.iterator().next(), false);
            setChecked(position, true);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            setChecked(position, true);
        }
    }

    private void setChecked(int position, boolean checked) {
        View tag = getChildAt(position);
        tag.setSelected(checked);
        if (checked) {
            selected.add(position);
            adapter.onSelected(position, tag);
        } else {
            selected.remove(position);
            adapter.unSelected(position, tag);
        }
    }
}
