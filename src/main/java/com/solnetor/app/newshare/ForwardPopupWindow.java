/*
 * Shows a drop-down list of tappable labels under an anchor view and reports which one the user
 * picks. The constructor inflates popup_forward and binds idFlowlayout inside it. It then fills
 * the flow layout through a TagAdapter built from the caller's list, using one tv_share text view
 * per label. A tap passes the label's index to the listener's itemCheck, so setListener must be
 * called before the popup can be tapped. showDown marks the given index as selected and anchors
 * the popup beneath v, and both showDown and dismiss set the activity window's alpha back to 1.
 */
package com.solnetor.app.newshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnetor.app.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ForwardPopupWindow extends PopupWindow {

    /**
     * Default labels; the constructor replaces this array with the caller's list before any
     * adapter reads it.
     */
    private String[] mVals = new String[]{
            "热门排行", "最新", "热门", "养生", "情感", "生活", "美食",
            "育儿", "搞笑", "时尚", "科技", "职场", "明星", "军事", "两性",
            "佛教", "美女", "小说"
    };

    private View contentView;
    private Activity mContext;

    public void setListener(ForwardListener mListener) {
        this.mListener = mListener;
    }

    private ForwardListener mListener;
    private TagAdapter<String> tagAdapter;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;

    public ForwardPopupWindow(Activity context, List<String> list) {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_forward, null);
        mContext = context;
        // The adapter below reads mVals, so this conversion must come first; an empty list gives
        // an empty layout.
        mVals = list.toArray(new String[list.size()]);
        setContentView(contentView);
        // Binding must follow setContentView, because idFlowlayout is looked up inside contentView
        // and the adapter setup below depends on it.
        ButterKnife.bind(this, contentView);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        tagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_share,
                        parent, false);
                tv.setText(s);
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);
        // Index 0 starts selected until showDown picks another.
        tagAdapter.setSelectedList(0);
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mListener.itemCheck(position);
                return true;
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the popup take key events and react to touches
        // outside its bounds; before Android 6.0 that needs a background drawable.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(30000000);
        setBackgroundDrawable(dw);
    }

    public void showDown(View v, int position) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1.0f;
        mContext.getWindow().setAttributes(params);
        // position picks the highlighted label, e.g. 2 highlights the third label, so it should
        // fall within the list's range.
        tagAdapter.setSelectedList(position);
        PopupWindowCompat.showAsDropDown(this, v, 0, 0, Gravity.START);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
    }

    interface ForwardListener {
        void itemCheck(int position);
    }
}
