/*
 * Shows one image loaded from a URL over a half-dimmed background, and a tap on that image calls
 * the AnticListener's antic(). The image view is looked up in onCreate, which runs on the first
 * show(), so setContent must follow show(), and the listener must be set before the image can be
 * tapped.
 */
package com.solnetor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnetor.app.R;

public class AnticDialog extends Dialog {
    private Context mContext;
    private AnticListener mAnticListener;

    public void setAnticListener(AnticListener mAnticListener) {
        this.mAnticListener = mAnticListener;
    }

    public AnticDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
        mContext = context;
    }

    private ImageView ivImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // 0.5 dims what lies behind the dialog by half; the dim only applies with
            // FLAG_DIM_BEHIND, added just below.
            params.dimAmount = 0.5f;
            getWindow().setAttributes(params);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_antic);

        ivImg = (ImageView) findViewById(R.id.iv_img);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly and the dialog is not dismissed here; that is
                // left to the listener.
                mAnticListener.antic();
            }
        });
    }

    /**
     * 传值
     */
    public void setContent(String url) {
       // A failed or empty load shows bg_antic_def instead.
       Glide.with(mContext)
               .load(url)
               .apply(new RequestOptions()
                   .error(R.mipmap.bg_antic_def))
               .into(ivImg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface AnticListener {
        void antic();
    }
}
