/*
 * Shows a static about screen with the app version, the support WeChat ID taken from UserBean and
 * the site address. Tapping either the ID or the address, on its row or its label, copies that
 * value to the system clipboard. onCreate binds the views, styles the status bar and fills the
 * texts through initData. onViewClicked then reads the kfwx and gw fields that initData and the
 * field initializer set.
 */
package com.solnetor.app.home.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_kf)
    TextView tvKf;
    @BindView(R.id.tv_gw)
    TextView tvGw;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private ClipboardManager cm;
    /**
     * Holds a snapshot of UserBean.servicewx taken in initData, so a later change to that static
     * value reaches neither the label nor the clipboard until the screen is created again.
     */
    private String kfwx = "";
    private String swwx = "";
    private String gw = "http://official-site.example";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates; initData would otherwise hit null fields.
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorAccent).init();
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData(){
        topTitle.setText("关于APP");
        tvVersion.setText("1.0.3");
        tvKf.setText("客服微信：" + UserBean.servicewx);
        tvGw.setText("官网：" + gw);
        kfwx = UserBean.servicewx;
    }

    /**
     * Each pair of ids, a row and its label, shares one branch below, so tapping either copies the
     * same text.
     */
    @OnClick({R.id.top_back, R.id.kfwx, R.id.tv_kf, R.id.gw, R.id.tv_gw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                //返回
                finish();
                break;
            case R.id.kfwx:
            case R.id.tv_kf:
                //客服微信
                // 将文本内容放到系统剪贴板里。
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(kfwx);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gw:
            case R.id.tv_gw:
                //官网
                // 将文本内容放到系统剪贴板里。
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                cm.setText(gw);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that onCreate set up for this activity.
        ImmersionBar.with(this).destroy();
    }
}
