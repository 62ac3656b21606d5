/*
 * A dialog shown at the bottom of the screen with a dimmed background, offering camera, gallery
 * and close. Each tap is forwarded to a PhotoListener. The handlers call the listener without a
 * check, so setPhotoListener must be called before the dialog is used.
 */
package com.solnetor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnetor.app.R;

public class PhotoDialog extends Dialog {

    private TextView tv_camera;
    private TextView tv_photo;
    private TextView tv_close;



    private PhotoListener mPhotoListener;

    public void setPhotoListener(PhotoListener mPhotoListener) {
        this.mPhotoListener = mPhotoListener;
    }

    public PhotoDialog(@NonNull Context context) {
        // The my_dialog style is applied when the dialog is created.
        super(context, R.style.my_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null){
            //底部显示，背景半透明变暗
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // 0.5 darkens what is behind the dialog by half. It only takes effect together with
            // FLAG_DIM_BEHIND below.
            layoutParams.dimAmount = 0.5f;
            getWindow().setAttributes(layoutParams);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The content view must be set before the findViewById calls below can find the three
        // TextViews.
        setContentView(R.layout.dialog_photo);

        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_close = (TextView) findViewById(R.id.tv_close);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListener.chooseCamera();
            }
        });

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListener.choosePhoto();
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close option only notifies the listener and does not dismiss the dialog
                // itself, so the listener decides whether to close it.
                mPhotoListener.chooseClose();
            }
        });

        // A tap outside the dialog cancels and closes it without calling any listener method.
        this.setCanceledOnTouchOutside(true);

    }

    /**
     * One callback for each option in dialog_photo.
     */
    public interface PhotoListener{
        void chooseCamera();
        void choosePhoto();
        void chooseClose();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
