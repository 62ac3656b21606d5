/*
 * Shows the signed-in user's goods orders in a list. onCreate sets up the status bar and the back
 * area, attaches the nodata view as the list's empty view, and then calls getData. getData
 * downloads Path.MyGoods for UserBean.uid and gives a MyShopAdapter to the list only when the JSON
 * parses to a non-null data list. onDestroy releases the ImmersionBar that onCreate set up.
 */
package com.solnetor.app.vip.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.vip.adapter.MyShopAdapter;
import com.solnetor.app.vip.bean.MyGoods;

/**
 * 我的订单: the user's goods orders from Path.MyGoods; a row confirms receipt (MyShopAdapter).
 */
public class MyShopActivity extends AppCompatActivity {

    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        ImmersionBar.with(this).statusBarView(R.id.bar_0_view).init();
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = findViewById(R.id.lv_myshop);
        // The empty view is attached before the download starts, so it shows while the request
        // runs. It stays whenever the answer gives no list, because the adapter is set only on a
        // parsed, non-null data list.
        lv.setEmptyView(findViewById(R.id.nodata));
        getData();
    }

    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.MyGoods(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // The failure bodies "1" and "2" are no order list: the empty view stays.
                try {
                    MyGoods goods = new Gson().fromJson(json, MyGoods.class);
                    if (goods != null && goods.getData() != null) {
                        lv.setAdapter(new MyShopAdapter(MyShopActivity.this, goods.getData()));
                    }
                } catch (Exception e) {
                    // Gson throws when the body is not a JSON object, and the list is then left as
                    // it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar.with(this)...init() call in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
