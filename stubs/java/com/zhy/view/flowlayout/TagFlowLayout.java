// Stand-in for flowlayout (com.zhy.view.flowlayout): a FlowLayout of tags made by a TagAdapter; each
// tag sits in a checkable frame whose state (checked and selected for the adapter's selected tags)
// the tag's drawables take on, and a tap on a tag goes to the OnTagClickListener. Own code, written
// from the callers.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the tags with one view per item of the adapter. */
    public void setAdapter(TagAdapter<?> tagAdapter) {
        adapter = tagAdapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.count(); i++) {
            final int position = i;
            final View tag = adapter.viewAt(this, i);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            TagView box = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            box.addView(tag, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(box, lp != null ? lp : generateDefaultLayoutParams());
        }
        showSelection();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Marks the adapter's selected tags selected and the others not. */
    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TagView box = (TagView) getChildAt(i);
            box.setChecked(adapter.selected.contains(i));
            box.setSelected(box.isChecked());
        }
    }

    /** Holds one tag; its checked state shows in the tag's drawables (state_checked). */
    private static final class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean value) {
            if (checked != value) {
                checked = value;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }
    }
}
