/*
 * Two-button prompt on the dialog_exit layout over a half-dimmed background, filled in one of two
 * ways once show() has run onCreate: setContent for the phone-binding prompt, or setTask for a
 * plain confirm with the caller's text. Taps on the buttons go to the BindListener's chooseFalse
 * and chooseTrue. Neither button dismisses the dialog, so the listener has to.
 */
package com.solnetor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetor.app.R;

public class BindDialog extends Dialog {
    private BindListener mBindListener;

    public void setBindListener(BindListener mBindListener) {
        this.mBindListener = mBindListener;
    }

    public BindDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
    }

    private TextView title;
    private TextView neirong;
    private TextView tv_false;
    private TextView tv_true;

    private ImageView iv_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.5f;
            getWindow().setAttributes(params);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_exit);


        title = (TextView) findViewById(R.id.tv_title);
        neirong = (TextView) findViewById(R.id.neirong);
        tv_false = (TextView) findViewById(R.id.tv_false);
        tv_true = (TextView) findViewById(R.id.tv_true);

        iv_head = (ImageView) findViewById(R.id.iv_head);

        // A listener must be set before either button is tapped, since both call it directly.
        tv_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBindListener.chooseFalse();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBindListener.chooseTrue();
            }
        });
    }

    /**
     * 传值
     */
    public void setContent() {
        title.setText(Html.fromHtml("为保证你个人财产的安全 请先绑定手机号码"));
        neirong.setGravity(Gravity.CENTER);
        neirong.setText("绑定赚更多吧");
        tv_false.setText("暂不绑定");
        // Passed through Html so the font tag colours the confirm label.
        tv_true.setText(Html.fromHtml("<font color=\"#FF4081\">去绑定</font>"));
    }

    /**
     * Sets the title to s, hides the body with GONE so it takes no space, and relabels the buttons
     * as cancel and confirm.
     */
    public void setTask(String s) {
        title.setText(s);
        neirong.setVisibility(View.GONE);
        tv_false.setText("取消");
        tv_true.setText("确定");
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface BindListener {
        void chooseTrue();

        void chooseFalse();
    }
}
