/*
 * Shows a popup card with the current user's ID, nickname, round avatar and an image built from a
 * share link, all read from UserBean's static fields when it is constructed. Its views are
 * attached by CodePopupWindow_ViewBinding through ButterKnife.bind. showDown dims the host
 * activity and shows the card; dismiss restores the activity on every way the popup closes,
 * whether by the close icon or by a touch outside.
 */
package com.solnetor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solnetor.app.R;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.Util;

public class CodePopupWindow extends PopupWindow {

    /**
     * An Activity, not just a Context, is needed because showDown and dismiss change its window's
     * alpha.
     */
    private Activity mContext;
    @BindView(R.id.pop_close)
    ImageView popClose;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nc)
    TextView tvNc;
    @BindView(R.id.userid)
    TextView userid;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;
    @BindView(R.id.tv_text)
    TextView tvText;

    private View contentView;

    public CodePopupWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_code, null);
        this.mContext = context;
        setContentView(contentView);

        // The bound fields stay null until this call, so it must come before any of them is used
        // below.
        ButterKnife.bind(this, contentView);

        userid.setText("  ID:"+UserBean.uid+"  ");
        // An empty nickname falls back to the huoke string resource.
        tvNc.setText("".equals(UserBean.nickname)?context.getString(R.string.huoke):UserBean.nickname);
        // The avatar is cropped to a circle; a failed load shows R.mipmap.head.
        Glide.with(context).load(Path.BASE_URL + UserBean.headimg)
                .apply(new RequestOptions().transform(new CircleCrop()).error(R.mipmap.head))
                .into(ivHead);
        ivEwm.setImageBitmap(Util.encodeAsBitmap2(Path.SHAREURL("http://"+ Config.ym,UserBean.uid)));

        popClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable, so the popup takes input and a touch outside it closes
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(30000000));

        setAnimationStyle(R.style.my_dialog);

    }

    /**
     * Lowers the activity window's alpha to 0.7 before showing the card; dismiss sets it back to
     * 1.
     */
    public void showDown(View view) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);
        // Placed with CENTER_HORIZONTAL gravity and zero offsets relative to the given view's
        // window.
        showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        // Because outside touches also go through dismiss, the alpha is restored whichever way the
        // popup closes.
        super.dismiss();
        WindowManager.LayoutParams params = mContext.getWindow()
                .getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
    }
}
