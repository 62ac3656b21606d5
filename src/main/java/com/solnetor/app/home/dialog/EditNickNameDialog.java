/*
 * Lets the user edit a nickname in a dimmed dialog. showName shows it, prefills the EditText and
 * asks for the soft keyboard, and the save button passes the current text to the EditListener.
 * dismiss also hides the keyboard, using the window's decor view to get the token.
 */
package com.solnetor.app.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solnetor.app.R;

public class EditNickNameDialog extends Dialog {

    private Context mContext;
    private EditListener mListener;
    private View mView;

    TextView tvSave;
    EditText editNickname;

    /**
     * Must be set before Save is tapped, since the click handler calls it directly.
     */
    public void setListener(EditListener mListener) {
        this.mListener = mListener;
    }

    public EditNickNameDialog(@NonNull Context mContext) {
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
        setContentView(R.layout.dialog_edit_nickname);


        editNickname=(EditText)findViewById(R.id.edit_nickname);

        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the text exactly as typed, which may be empty or carry spaces; no
                // trimming or checking happens here.
                mListener.edittrue(editNickname.getText().toString());
            }
        });
        setCanceledOnTouchOutside(true);
    }



    public interface EditListener {
        void edittrue(String name);
    }

    /**
     * Order matters: show() runs onCreate on first use, which finds editNickname, so setText has
     * to come after it; the keyboard is requested last, once the window has a decor view.
     */
    public void showName(String name){
        show();
        editNickname.setText(name);
        showKeyboard();
    }

    /**
     * The keyboard is hidden after the window is dismissed; hideKeyboard checks for a window token
     * and skips the call when there is none.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideKeyboard();
    }

    private void showKeyboard() {
        // peekDecorView returns the decor view only if it already exists, which show() has ensured
        // when reached through showName.
        View view = getWindow().peekDecorView();
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT makes this a non-forced request, so the system may decline to show the
            // keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
