/*
 * Shows a dimmed dialog, cancellable by tapping outside, with a message and two buttons that each
 * forward their tap to a CopyListener set by the caller. Callers set the listener, then call
 * showText, which shows the dialog before filling the text.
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

public class CopyWxDialog extends Dialog {

    private Context mContext;
    private CopyListener mListener;
    private View mView;

    TextView tv_true;
    TextView tv_false;
    TextView tv_text;

    /**
     * Must be called before either button is tapped, since both click handlers call mListener
     * directly.
     */
    public void setListener(CopyListener mListener) {
        this.mListener = mListener;
    }

    public CopyWxDialog(@NonNull Context mContext) {
        super(mContext, R.style.my_dialog_new);
        this.mContext = mContext;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Half-strength dim behind the dialog; the FLAG_DIM_BEHIND added below is what makes
            // the dim apply.
            lp.dimAmount = 0.5f;
            getWindow().setAttributes(lp);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_open_wx);

        tv_text=(TextView)findViewById(R.id.tv_text);
        tv_true = (TextView) findViewById(R.id.tv_true);
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.istrue();
            }
        });


        tv_false=(TextView)findViewById(R.id.tv_false);
        tv_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.isfalse();
            }
        });
        setCanceledOnTouchOutside(true);
    }



    public interface CopyListener {
        void istrue();
        void isfalse();
    }


    /**
     * show() runs onCreate on first use, which is where tv_text is looked up, so the text can only
     * be set after it. The given text is followed by a fixed line on a new line.
     */
    public void showText(String text){
        show();
        tv_text.setText(text+"\n客服微信复制成功，打开微信添加");
    }

}
