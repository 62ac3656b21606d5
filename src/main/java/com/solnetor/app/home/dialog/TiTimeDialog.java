/*
 * Dimmed notice, cancellable by tapping outside, with one text and one button that simply closes
 * it, so no listener is involved. showText shows the dialog first so that onCreate has found
 * tv_text before the text is set.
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

public class TiTimeDialog extends Dialog {

    private Context mContext;

    private View mView;

    TextView tv_true;
    TextView tv_text;

    public TiTimeDialog(@NonNull Context mContext) {
        super(mContext, R.style.my_dialog_new);
        this.mContext = mContext;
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
        setContentView(R.layout.dialog_ti_time);

        tv_text=(TextView)findViewById(R.id.tv_text);
        tv_true = (TextView) findViewById(R.id.tv_true);
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog itself instead of reporting to a caller, so nothing outside
                // learns the button was pressed.
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }



    /**
     * Each call shows the dialog and replaces the text with exactly the string given, with nothing
     * added.
     */
    public void showText(String text){
        show();
        tv_text.setText(text);
    }

}
