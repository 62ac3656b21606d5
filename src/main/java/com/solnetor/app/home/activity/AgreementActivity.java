/*
 * Displays the user agreement screen with a themed status bar and a title, and closes itself when
 * the back area is tapped.
 */
package com.solnetor.app.home.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;

public class AgreementActivity extends AppCompatActivity {

    @BindView(R.id.top_title)
    TextView topTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.them).init();
        // The title is set only after this call, since topTitle stays null until ButterKnife.bind
        // fills it.
        ButterKnife.bind(this);
        topTitle.setText("用户协议");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @OnClick(R.id.backarea)
    public void onViewClicked() {
        finish();
    }
}
