/*
 * Bottom-anchored, dimmed dialog with three choices, camera, album and close, each forwarded to a
 * PhotoListener. None of the handlers dismisses the dialog, so the listener decides when to close
 * it; tapping outside also cancels it.
 */
package com.solnetor.app.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnetor.app.R;

/**
 * 功能描述：相册照相dialog
 */
public class PhotoDialog extends Dialog {

    private PhotoListener mPhotoListener;

    private TextView tv_camera,tv_photo,tv_close;

    /**
     * Set before the dialog is shown, since all three click handlers call it directly.
     */
    public void setPhotoListener(PhotoListener mPhotoListener) {
        this.mPhotoListener = mPhotoListener;
    }

    public PhotoDialog(@NonNull Context context) {
        super(context, R.style.my_dialog_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Gravity.BOTTOM pins the dialog window to the bottom edge of the screen.
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            getWindow().setAttributes(lp);

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_photo);

        tv_camera=(TextView)findViewById(R.id.tv_camera);
        tv_photo=(TextView)findViewById(R.id.tv_photo);
        tv_close=(TextView)findViewById(R.id.tv_close);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoListener.chooseCamera();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoListener.choosePhoto();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chooseClose is only a callback; the dialog stays up until the listener or an
                // outside tap dismisses it.
                mPhotoListener.chooseClose();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface PhotoListener {
        void chooseCamera();
        void choosePhoto();
        void chooseClose();
    }
}
