/*
 * Dimmed dialog with an icon, title, message and one button that reports checktrue to a
 * SignListener. showMsg, showImg and showTX each update parts of it and need onCreate to have
 * found the views first; showTX also relabels the button as a copy action.
 */
package com.solnetor.app.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetor.app.R;

public class SignDialog extends Dialog {

    private SignListener mListener;

    TextView tvTrue;
    TextView tvTitle;
    TextView tvMsg;
    ImageView ivHead;

    /**
     * Must be set before the button is tapped, since the click handler calls it directly.
     */
    public void setListener(SignListener mListener) {
        this.mListener = mListener;
    }
    public SignDialog(@NonNull Context context) {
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
        setContentView( R.layout.dialog_sign);

        tvTrue=(TextView)findViewById(R.id.tv_true);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvMsg=(TextView)findViewById(R.id.tv_msg);
        ivHead=(ImageView)findViewById(R.id.iv_head);
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.checktrue();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * Changes only the title; the message, icon and button text keep whatever was set last.
     */
    public void showMsg(String str){
        tvTitle.setText(str);
    }

    /**
     * res is a drawable resource id, such as an R.mipmap entry like those used by the other
     * dialogs.
     */
    public void showImg(int res){
        ivHead.setImageResource(res);
    }

    public interface SignListener {
        void checktrue();
    }

    public void showTX(String title,String msg){
        tvTitle.setText(title);
        // The msg argument is rendered as HTML, so markup in it is interpreted rather than shown
        // as plain text.
        tvMsg.setText(Html.fromHtml(msg));
        tvTrue.setText("点击复制");

    }

}
