/*
 * Runs one detail page per item: onCreate reads the extras and wires the buttons, getData fetches
 * the detail once, and its callback passes the parsed fields to show and the recommended items to
 * showVideos or showArticles. show fills the title and the WebView, starts a worker that loads the
 * share thumbnail into mBitmap, and records aname and artdetail, which share then reads. share
 * checks that the detail has arrived and that the browser package is installed before handing a
 * webpage share to ShareSDK. A completed share triggers shareRecord on the main thread. A tapped
 * recommendation either reopens this same activity with new extras or, when VIP-gated, prompts for
 * VIP.
 */
package com.solnetor.app.newshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.solnetor.app.R;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.dialog.ExitDialog;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.BitMap;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.Util;
import com.solnetor.app.videoshare.adapter.VideoAdapter;
import com.solnetor.app.videoshare.bean.VideoDataBean;
import com.solnetor.app.videoshare.bean.VideoDetailsBean;
import com.solnetor.app.vip.VipNewActivity;
import com.solnetor.app.widget.NoScrollWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article or video detail and share-to-earn. Extras: "id" (artid), "price" and "vipprice" (the
 * reward per read, as text) and "isVideo" (1 from the video lists). Loads artDetails or
 * videoDetails, shows the content and the recommended list, and shares the user's link of this
 * item (SHAREURL2) to a WeChat chat or Moments; a completed share is reported with shareRecode.
 * Sharing needs the QQ browser (ExitDialog.downQQ otherwise).
 */
public class ShareWebActivity extends AppCompatActivity {

    /**
     * Item id from the "id" extra, or 0 when absent; it is used in the detail request, the share
     * link and the share report.
     */
    private int artid;
    /**
     * The value 1 selects the video request, the video bean and video recommendations; any other
     * value, including the default 0, means an article.
     */
    private int isVideo;
    /** Set once the detail has loaded; sharing waits for it. */
    private String aname;
    /**
     * The share description, set together with aname in show.
     */
    private String artdetail;
    /** Share thumbnail, loaded on a worker thread; null until then. */
    private Bitmap mBitmap;
    /**
     * Shows either the item's page address or its inline HTML, as chosen in show.
     */
    private NoScrollWebView web;
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_web);
        artid = getIntent().getIntExtra("id", 0);
        isVideo = getIntent().getIntExtra("isVideo", 0);
        ((TextView) findViewById(R.id.tv_price)).setText("好友每阅读一次赚" + getIntent().getStringExtra("price")
                + "元，VIP赚" + getIntent().getStringExtra("vipprice") + "元");
        web = (NoScrollWebView) findViewById(R.id.web);
        // JavaScript is on for whichever page or HTML the item supplies, and a plain WebViewClient
        // keeps clicked links inside this view instead of handing them to another app.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        // One listener serves all three buttons and tells them apart by view id: share_wx shares
        // to a WeChat chat and share_pyq to Moments.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.backarea:
                        finish();
                        break;
                    case R.id.share_wx:
                        share(Wechat.NAME);
                        break;
                    case R.id.share_pyq:
                        share(WechatMoments.NAME);
                        break;
                }
            }
        };
        findViewById(R.id.backarea).setOnClickListener(click);
        findViewById(R.id.share_wx).setOnClickListener(click);
        findViewById(R.id.share_pyq).setOnClickListener(click);
        getData();
    }

    private void getData() {
        // For example, isVideo 1 with artid 42 requests videoDetails(42) with no user id, while an
        // article requests SHAREDETAIL(42, uid).
        String url = isVideo == 1 ? Path.videoDetails(artid) : Path.SHAREDETAIL(artid, UserBean.uid);
        OkHttpDownloadJsonUtil.downloadJson(this, url, new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // The downloader returns the bare strings "1" or "2" instead of a body on failure.
                // aname then stays null, so share keeps answering with the loading toast.
                if ("1".equals(json) || "2".equals(json)) {
                    Toast.makeText(ShareWebActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any failure while parsing or showing, such as a missing data object, ends in the
                // data toast. If it happens before show runs, aname stays null and sharing stays
                // blocked.
                try {
                    if (isVideo == 1) {
                        VideoDetailsBean bean = new Gson().fromJson(json, VideoDetailsBean.class);
                        VideoDetailsBean.DataBean data = bean.getData();
                        // A video always passes its txvedio as the address, so show loads it
                        // whenever it is non-empty and falls back to artcontent otherwise.
                        show(data.getAname(), data.getArtdetail(), data.getIcon(), data.getTxvedio(), data.getArtcontent());
                        showVideos(bean.getRetui());
                    } else {
                        ShareDetail bean = new Gson().fromJson(json, ShareDetail.class);
                        ShareDetail.DataBean data = bean.getData();
                        // An article offers its url only when isurl is 1; any other isurl value
                        // passes null, so its inline artcontent is shown instead.
                        show(data.getAname(), data.getArtdetail(), data.getIcon(),
                                data.getIsurl() == 1 ? data.getUrl() : null, data.getArtcontent());
                        showArticles(bean.getRetui());
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareWebActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the page at url when there is one (a video's txvedio, an article whose isurl is 1),
     * otherwise the item's own HTML content.
     */
    private void show(String title, String detail, String icon, String url, String html) {
        ((TextView) findViewById(R.id.tv_aname)).setText(title);
        if (url != null && !url.isEmpty()) {
            web.loadUrl(url);
        } else {
            // Relative links and images inside the HTML resolve against BASE_URL, and null HTML
            // becomes an empty page rather than an exception.
            web.loadDataWithBaseURL(Path.BASE_URL, html == null ? "" : html, "text/html", "utf-8", null);
        }
        final String thumb = Path.img(icon);
        // The thumbnail is fetched off the main thread. mBitmap stays null until the worker
        // finishes, and a share made before then sends no image data.
        BitMap.CustomThread thread = new BitMap.CustomThread();
        thread.addListener(new BitMap.CustomThread.Listener() {
            @Override
            public void run() {
                mBitmap = BitMap.getCompressedBitmapFromUrl(ShareWebActivity.this, thumb);
            }
        });
        thread.start();
        // Set after the thumbnail worker starts, so a non-null aname means show has run, which is
        // what share checks.
        aname = title;
        artdetail = detail;
    }

    private void showVideos(List<VideoDataBean> retui) {
        // A missing list becomes an empty one, so the adapter and the click lookups always get a
        // list.
        final List<VideoDataBean> list = retui == null ? new ArrayList<VideoDataBean>() : retui;
        VideoAdapter adapter = new VideoAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoDataBean item = list.get(position);
                // Passes the video's own isvip, so open gates VIP-only videos.
                open(item.getArtid(), item.getPrice(), item.getVipprice(), item.getIsvip());
            }
        });
        recycler.setAdapter(adapter);
    }

    private void showArticles(List<ShareDetail.RetuiBean> retui) {
        final List<ShareDetail.RetuiBean> list = retui == null ? new ArrayList<ShareDetail.RetuiBean>() : retui;
        BaseQuickAdapter<ShareDetail.RetuiBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<ShareDetail.RetuiBean, BaseViewHolder>(R.layout.adapter_lv_sharenew, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, ShareDetail.RetuiBean item) {
                        // Each row shows the thumbnail through Path.img, the title, the price per
                        // read, the VIP price, and the paid-out total in red inside the sentence.
                        Glide.with(mContext).load(Path.img(item.getIcon())).into((ImageView) helper.getView(R.id.share_img));
                        helper.setText(R.id.tv_share_title, item.getAname());
                        helper.setText(R.id.tv, item.getPrice() + "/阅读");
                        helper.setText(R.id.tv2, item.getVipprice() + "");
                        helper.setText(R.id.red, Html.fromHtml("已发放<font color=\"#FF0000\">"
                                + ShareAdapter.Sub(item.getTotal()) + "</font>元"));
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareDetail.RetuiBean item = list.get(position);
                // Article recommendations always pass isvip 0, so they never reach the VIP prompt
                // in open.
                open(item.getArtid(), item.getPrice(), item.getVipprice(), 0);
            }
        });
        recycler.setAdapter(adapter);
    }

    /** A recommended item opens like a list row: a VIP-only one asks a non-VIP user to open VIP. */
    private void open(int id, String price, String vipprice, int isvip) {
        // For example, level 0 with isvip 1 shows the VIP prompt and opens nothing, while a level
        // above 0, or isvip 0, goes straight to the detail.
        if (UserBean.level <= 0 && isvip == 1) {
            final ExitDialog dialog = new ExitDialog(this);
            dialog.setExitListener(new ExitDialog.ExitListener() {
                @Override
                public void chooseFalse() {
                    dialog.dismiss();
                }

                @Override
                public void chooseTrue() {
                    dialog.dismiss();
                    // Confirming leads to the VIP purchase page; declining only closes the dialog.
                    startActivity(new Intent(ShareWebActivity.this, VipNewActivity.class));
                }
            });
            dialog.show();
            dialog.openVip();
            return;
        }
        // Reopens this activity for the chosen item. A video page marks the new page as a video
        // too, because its recommendations come from showVideos.
        Intent intent = new Intent(this, ShareWebActivity.class).putExtra("id", id)
                .putExtra("price", price).putExtra("vipprice", vipprice);
        if (isVideo == 1) {
            intent.putExtra("isVideo", 1);
        }
        startActivity(intent);
    }

    private void share(String platformName) {
        if (aname == null) {
            Toast.makeText(this, "加载中，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Util.isPackageExist(this, "com.tencent.mtt")) {
            final ExitDialog dialog = new ExitDialog(this);
            dialog.setExitListener(new ExitDialog.ExitListener() {
                @Override
                public void chooseFalse() {
                    dialog.dismiss();
                }

                @Override
                public void chooseTrue() {
                    dialog.dismiss();
                    Util.tryToOpenGooglePlayToDownload(ShareWebActivity.this, "market://details?id=com.tencent.mtt");
                }
            });
            dialog.show();
            dialog.downQQ();
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(aname);
        sp.setText(artdetail);
        sp.setImageData(mBitmap);
        sp.setUrl(Path.SHAREURL2("http://" + Config.ym, artid, UserBean.uid));
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The callbacks are not assumed to run on the main thread, so every branch moves to it
        // through runOnUiThread before touching the UI or starting the report.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareRecord();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                toast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast("已取消分享");
            }
        });
        platform.share(sp);
    }

    /**
     * Shows a toast from any thread by posting it to the main thread.
     */
    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ShareWebActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Reports the share; the server answers {"status":1,"info":"..."} and its info is shown. */
    private void shareRecord() {
        // Sent only after ShareSDK reports a completed share, and it uses the same artid and uid
        // as the shared link.
        OkHttpDownloadJsonUtil.downloadJson(this, Path.SHARERECORD(artid, UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                if ("1".equals(json) || "2".equals(json)) {
                    Toast.makeText(ShareWebActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // optString gives an empty string when info is absent. A body that is not a
                    // JSON object throws JSONException, which is only printed, so the user sees
                    // nothing.
                    Toast.makeText(ShareWebActivity.this, new JSONObject(json).optString("info"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
