/*
 * Shows one goods item taken from the intent and lets the user switch to another item or start
 * ordering it. onCreate reads the item and its index, and initData fills the header views and a
 * WebView with the item's HTML detail. getData then fetches the full goods list and lays it out as
 * a single horizontal row in the GridView, with the starting index selected. Tapping a cell
 * replaces the shared shop field and reruns initData, so the header, price, detail page and pay
 * button all follow the current selection.
 */
package com.solnetor.app.vip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.vip.adapter.TuiAdapter;
import com.solnetor.app.vip.bean.Shop;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 商品详情
 */

public class OpenVipGoodActivity extends AppCompatActivity {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.webView)
    WebView web;
    @BindView(R.id.grid)
    GridView gv;

    /**
     * The item currently shown. It is set from the intent in onCreate and replaced on each row
     * tap; initData and the pay button both read it.
     */
    private Shop.DataBean shop;
    /**
     * Index of the starting item, from the intent, with a default of 0. It is used only to
     * preselect and scroll the fetched row.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip_good);
        ImmersionBar.with(this).statusBarView(R.id.bar_0_view).init();
        // Binding must come after setContentView so the fields resolve against the inflated
        // layout, and before initData, which writes to them.
        ButterKnife.bind(this);
        // Callers must supply a "shop" extra, because initData reads it straight away.
        shop = (Shop.DataBean) getIntent().getSerializableExtra("shop");
        position = getIntent().getIntExtra("position", 0);
        initData();
        getData();
    }

    @OnClick({R.id.backarea, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backarea:
                finish();
                break;
            case R.id.tv_pay:
                 // Sends the currently selected item, which may differ from the one the screen
                 // opened with if a row cell has been tapped.
                 startActivity(new Intent(this, AddAddressActivity.class).putExtra("gid",shop.getGid())
                        .putExtra("price",shop.getPrice()).putExtra("type",0));
                break;
        }
    }

    private void initData() {

        topTitle.setText("商品详情");
        // The icon path on the item is relative, so it is prefixed with Path.BASE_URL.
        Glide.with(this).load(Path.BASE_URL + shop.getGoodsicon()).into(img);
        tvTitle.setText(shop.getGoodsname());
        tvPrice.setText("¥" + shop.getPrice());
        initWeb();
        // The detail HTML is first rewritten by getNewContent so its images fit the view width.
        // With a null base URL the page gets about:blank as its base.
        web.loadDataWithBaseURL(null, getNewContent(shop.getGoodsdetail()), "text/html", "utf-8", null);

    }

    /**
     * Runs on every initData call, including each row tap, so the same settings and fresh client
     * objects are applied again each time.
     */
    private void initWeb() {
        web.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        web.getSettings().setUseWideViewPort(false);
        web.getSettings().setBuiltInZoomControls(false);// 关闭内置缩放控件
        web.getSettings().setSupportZoom(false); // 不支持缩放
        web.getSettings().setDisplayZoomControls(false);// 不显示webview缩放按钮
        web.getSettings().setSupportZoom(false); // 不支持缩放
        web.getSettings().setBuiltInZoomControls(false);// 关闭内置缩放控件
        web.getSettings().setUseWideViewPort(false);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 普通布局
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Returning true after loadUrl keeps links tapped in the detail page inside this WebView
        // instead of handing them to another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Parses the HTML with Jsoup and sets width=100% and height=auto on every img element, so <img
     * src=a.png width=800> becomes width=100% height=auto. doc.toString() returns a whole html
     * document, because the parser adds head and body even when the input is a fragment.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.Shop(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                if ("1".equals(json) || "2".equals(json)) return; // no answer from the server: no goods to show
                final List<Shop.DataBean> data = new Gson().fromJson(json, Shop.class).getData();
                final TuiAdapter adapter = new TuiAdapter(OpenVipGoodActivity.this, data);
                adapter.setSelection(position);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                // The row is the item count times 104dp wide: a 100dp column plus room for
                // spacing. For example, 5 items at density 2.0 give 5*104*2 = 1040px, with each
                // column 200px wide.
                int gridviewWidth = (int) (data.size() * (104) * density);
                int itemWidth = (int) (100 * density);
                // This spacing is in raw pixels and is not scaled by density.
                int horizontalSpacing = 5; // item之间的间隔
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                gv.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                gv.setColumnWidth(itemWidth); // 设置列表项宽
                gv.setHorizontalSpacing(horizontalSpacing); // 设置列表项水平间距
                gv.setStretchMode(GridView.NO_STRETCH);
                // One column per item puts every item in a single row.
                gv.setNumColumns(data.size()); // 设置列数量=列表集合数
                gv.setAdapter(adapter);
                // Scrolls the row so the item the screen opened with is visible.
                gv.smoothScrollToPosition(position);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
                        // The click index maps straight into data because the adapter was built
                        // from this same list.
                        shop = data.get(clickedPosition);
                        adapter.setSelection(clickedPosition);
                        adapter.notifyDataSetChanged();
                        // Rerunning initData refreshes the title, price, image and detail HTML for
                        // the newly chosen item.
                        initData();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
