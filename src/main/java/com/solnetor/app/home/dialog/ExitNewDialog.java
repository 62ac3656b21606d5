/*
 * Dimmed dialog, cancellable by tapping outside, with one money text and two buttons whose taps go
 * to an ExitListener. The listener must be set before a tap, and setContent only works after
 * show() has run onCreate, which is where tvMoney is found.
 */
package com.solnetor.app.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnetor.app.R;

public class ExitNewDialog extends Dialog {

    private ExitListener mExitListener;
    private TextView tvMoney;
    private TextView tv_false;
    private TextView tv_true;

    public void setExitListener(ExitListener mExitListener) {
        this.mExitListener = mExitListener;
    }


    public ExitNewDialog(@NonNull Context context) {
        super(context, R.style.my_dialog_new);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            getWindow().setAttributes(lp);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_new_exit);
        setCanceledOnTouchOutside(true);
        tvMoney=(TextView)findViewById(R.id.tv_money);
        tv_false=(TextView)findViewById(R.id.tv_false);
        tv_true=(TextView)findViewById(R.id.tv_true);

        tv_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExitListener.chooseFalse();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExitListener.chooseTrue();
            }
        });
    }

    /**
     * Shows the string as given with no formatting, so callers pass it ready to display, e.g.
     * "8.80".
     */
    public void setContent(String msg){
        tvMoney.setText(msg);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A separate nested interface from ExitDialog.ExitListener despite the same methods, so one
     * class serves both dialogs only if it implements each.
     */
    public interface ExitListener {
        void chooseFalse();
        void chooseTrue();
    }

}
