/*
 * A full-width bottom popup that reports the tapped option through the Click callback and dims the
 * host window while it is open. showDown lowers the window alpha to 0.7 before showing, and the
 * overridden dismiss sets it back to 1. The back key, outside taps and the cancel option all close
 * the popup through dismiss, so every way out restores the host. setListen must be called before
 * the user taps an option, because the option listeners call mClick directly.
 */
package com.solnetor.app.invite;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solnetor.app.R;

/**
 * Bottom sheet of the invite button: 1 = invite a WeChat friend, 2 = the QR code page; cancel only
 * closes it. The host dims while it is shown.
 */
public class InvitePop extends PopupWindow {

    /**
     * Kept so that showDown and dismiss can reach the host's window attributes.
     */
    private Activity mContext;
    private Click mClick;

    public InvitePop(Activity context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_invite, null);
        setContentView(view);
        view.findViewById(R.id.pop_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.onClick(1);
            }
        });
        view.findViewById(R.id.pop_ewm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.onClick(2);
            }
        });
        view.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background lets outside touches and the back key close the popup, which
        // setOutsideTouchable and setFocusable depend on.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListen(Click click) {
        mClick = click;
    }

    public void showDown(View v) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }

    public interface Click {
        void onClick(int which);
    }
}
