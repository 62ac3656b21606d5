/*
 * Shows a dialog holding one image that is loaded from a path, and reports taps on that image to a
 * caller-supplied listener. onCreate inflates dialog_zfb and binds the image view. setAD loads
 * into that view, so it only works once the dialog has been created, typically after show().
 * Touching outside the dialog dismisses it.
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

public class HBDialog extends Dialog {

    private ImageView iv_dwyx;
    private Context mcontext;


    // 声明接口
    public interface HBDialogListener {
        public void checktrue();
    }

    private HBDialogListener mListener;

    public void setListener(HBDialogListener listener) {
        mListener = listener;
    }

    public HBDialog(@NonNull Context context) {
        super(context, R.style.my_dialog_new);
        mcontext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // A zero dim amount together with the dim flag below leaves the screen behind the
            // dialog undarkened.
            params.dimAmount = 0.0f;
            getWindow().setAttributes(params);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_zfb);
        iv_dwyx = (ImageView) findViewById(R.id.iv_dwyx);
        iv_dwyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to the listener given to setListener, so that listener must be
                // set before the user can tap.
                mListener.checktrue();
            }
        });
        setCanceledOnTouchOutside(true);

    }

    /**
     * Loads path into the image, and shows the app logo instead if loading fails.
     */
    public void setAD(String path){
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.logo);

        Glide.with(mcontext)
                .load(path)
                .apply(requestOptions)
                .into(iv_dwyx);

    }
}
