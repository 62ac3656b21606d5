/*
 * Reuses one dialog layout for several prompts: after show() has run onCreate, a caller picks
 * setContent, downQQ, openVip or goods to fill the icon, title, body and both button labels. Both
 * buttons report to an ExitListener. Each of the four fillers sets its own texts and icon, but
 * setContent alone also changes the body's gravity, and that change stays if another filler is
 * later called on the same instance.
 */
package com.solnetor.app.home.dialog;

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

public class ExitDialog extends Dialog {

    private ExitListener mExitListener;
    private TextView title;
    private TextView neirong;
    private TextView tv_false;
    private TextView tv_true;
    private ImageView iv_head;


    /**
     * Both button handlers call this listener directly, so it must be set before the dialog can be
     * tapped.
     */
    public void setExitListener(ExitListener mExitListener) {
        this.mExitListener = mExitListener;
    }


    public ExitDialog(@NonNull Context context) {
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
        setContentView( R.layout.dialog_exit);

        title=(TextView)findViewById(R.id.tv_title);
        neirong=(TextView)findViewById(R.id.neirong);
        tv_false=(TextView)findViewById(R.id.tv_false);
        tv_true=(TextView)findViewById(R.id.tv_true);
        iv_head=(ImageView)findViewById(R.id.iv_head);
        // In every filler the label put on tv_false is the declining choice and reports
        // chooseFalse, while tv_true carries the accepting label and reports chooseTrue.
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
     * Uses the views found in onCreate, so it works only after the dialog has been shown. msg is
     * placed inside HTML, so with msg "12.5" the title shows 12.5 in pink between the fixed words;
     * markup inside msg would be interpreted as well.
     */
    public void setContent(String msg){
        iv_head.setImageResource(R.mipmap.yhq);
        title.setText(Html.fromHtml("您已经赚了<font color=\"#FF4081\">" + msg + "</font>元"));
        neirong.setGravity(Gravity.CENTER);
        neirong.setText("加油赚更多吧");
        tv_false.setText("退出");
        tv_true.setText(Html.fromHtml("<font color=\"#FF4081\">继续赚</font>"));
    }

    /**
     * Leaves the body gravity as it was, so after an earlier setContent on the same dialog this
     * text stays centered.
     */
    public void downQQ(){
        iv_head.setImageResource(R.mipmap.sign_true);
        tv_false.setText("暂不下载");
        tv_true.setText("立即下载");
        title.setText("提示");
        neirong.setText("请安装QQ浏览器后进行分享哦!");
    }
    public void openVip(){
        iv_head.setImageResource(R.mipmap.dialog_vip);
        tv_false.setText("我知道了");
        tv_true.setText(Html.fromHtml("<font color='#FF3534'>加入VIP</font>"));
        title.setText("VIP专享任务");
        neirong.setText("开通VIP享受更多权益!");
    }

    public void goods(){
        iv_head.setImageResource(R.mipmap.sign_true);
        tv_false.setText("取消");
        tv_true.setText("确认收货");
        title.setText("是否确认收货？");
        neirong.setText("确认收货后，由管理员审核后为您开通VIP会员");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface ExitListener {
        void chooseFalse();
        void chooseTrue();
    }

}
