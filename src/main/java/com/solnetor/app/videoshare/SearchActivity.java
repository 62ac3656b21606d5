/*
 * Searches shared content by keyword and shows the results in one of two paged lists: articles
 * under rb1 in srl/recycler, and videos under rb2 in srl1/recycler1. A search can start from the
 * keyboard search action, the go button or a preset tag, and it always goes through rb1. If rb1 is
 * already checked, the article list is reset and reloaded directly. Otherwise checking rb1 fires
 * the RadioGroup listener, which does the same. Both loaders read the current etCoin text and the
 * shared page counter each time they build a request. Tapping a result opens ShareWebActivity,
 * except when UserBean.level is not above zero and the item's isvip is 1; then a dialog offers
 * VipNewActivity instead.
 */
package com.solnetor.app.videoshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.dialog.ExitDialog;
import com.solnetor.app.newshare.ShareAdapter;
import com.solnetor.app.newshare.ShareList;
import com.solnetor.app.newshare.ShareWebActivity;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.videoshare.adapter.VideoAdapter;
import com.solnetor.app.videoshare.bean.VideoBean;
import com.solnetor.app.videoshare.bean.VideoDataBean;
import com.solnetor.app.vip.VipNewActivity;
import com.solnetor.app.widget.LineEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_coin)
    LineEditText etCoin;
    @BindView(R.id.go)
    ImageView go;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Shown once a search runs, with ll1 hidden at the same moment. Only the go button with an
     * empty box reverses the two.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.srl1)
    SmartRefreshLayout srl1;

    /**
     * Adapter for the video list in recycler1. It holds datas, so loads change that list in place
     * and then notify.
     */
    private VideoAdapter mVideoAdapter;
    /**
     * Adapter for the article list in recycler. It holds list, which is changed in place the same
     * way.
     */
    private ShareAdapter shareAdapter;
    /**
     * Preset tags shown in idFlowlayout. The position of a tapped tag indexes back into this array
     * to fill the search box.
     */
    private String mVals[] = {"军事", "职场", "iPhone", "搞笑"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ImmersionBar.with(this)
                .statusBarColor(R.color.them)
                .fitsSystemWindows(true)
                .init();
        // Binding has to come before initData, which sets layout managers, adapters and listeners
        // on the bound views.
        ButterKnife.bind(this);
        // Creates both adapters before any listener below can reach shareAdapter or mVideoAdapter.
        initData();
        final LayoutInflater mInflater = LayoutInflater.from(this);
        idFlowlayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Inflated against the flow layout but not attached, so the tag gets that parent's
                // layout params. The layout root must be a TextView for the cast.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv2, parent, false);
                tv.setText(o);
                return tv;
            }
        });
        // A tag is searched like a typed key: the search action loads the articles, whether or not
        // rb1 is already checked.
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etCoin.setText(mVals[position]);
                ll.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                // Runs the same listener as the keyboard's search key, so the empty check and the
                // rb1 handling apply to tags too.
                etCoin.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                return true;
            }
        });

        etCoin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The text is trimmed before the check, so a box holding only spaces is
                        // refused with a toast.
                        if (TextUtils.isEmpty(etCoin.getText().toString().trim())) {
                            Toast.makeText(SearchActivity.this, "搜索不能为空", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // A RadioGroup reports only real changes, so setChecked on an already
                        // checked rb1 would load nothing. In that case the reset and load happen
                        // here. Otherwise checking rb1 lets the group listener do them.
                        if (rb1.isChecked()) {
                            page = 1;
                            list.clear();
                            shareAdapter.notifyDataSetChanged();
                            getData();
                        } else {
                            rb1.setChecked(true);
                        }
                        ll.setVisibility(View.VISIBLE);
                        ll1.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Switching tabs reloads the chosen list from page 1 with the current text. The other list
        // keeps its rows, and page now counts for the newly shown tab.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        srl1.setVisibility(View.GONE);
                        srl.setVisibility(View.VISIBLE);
                        page = 1;
                        list.clear();
                        shareAdapter.notifyDataSetChanged();
                        getData();
                        break;
                    case R.id.rb2:
                        srl.setVisibility(View.GONE);
                        srl1.setVisibility(View.VISIBLE);
                        page = 1;
                        datas.clear();
                        mVideoAdapter.notifyDataSetChanged();
                        getVideoData();
                        break;
                }
            }
        });
    }

    /**
     * Sets up the article side through initArt, then the video side: mVideoAdapter over datas in
     * recycler1, an empty view, item taps, and refresh and load-more on srl1.
     */
    private void initData() {
        initArt();
        // Each adapter inflates its own empty view, since a view can have only one parent. The
        // match_parent params let it fill the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoAdapter = new VideoAdapter(datas);
        recycler1.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter.setEmptyView(emptyView);
        recycler1.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A level above zero opens any item. At level zero or below, items with isvip 1
                // get the dialog and all others open normally.
                if (UserBean.level > 0){
                    // isVideo is sent as 1 only from this list. The article list leaves that extra
                    // out, and the other extras match.
                    Intent intent = new Intent(SearchActivity.this, ShareWebActivity.class)
                            .putExtra("id", datas.get(position).getArtid())
                            .putExtra("isVideo", 1)
                            .putExtra("price", datas.get(position).getPrice())
                            .putExtra("vipprice", datas.get(position).getVipprice());
                    startActivity(intent);
                }else {
                    if (datas.get(position).getIsvip() == 1){
                        // A new dialog is built for each tap on a locked item. Confirming
                        // dismisses it and opens VipNewActivity; declining only dismisses it.
                        ExitDialog mExitDialog = new ExitDialog(SearchActivity.this);
                        mExitDialog.setExitListener(new ExitDialog.ExitListener() {
                            @Override
                            public void chooseTrue() {
                                mExitDialog.dismiss();
                                startActivity(new Intent(SearchActivity.this, VipNewActivity.class));
                            }

                            @Override
                            public void chooseFalse() {
                                mExitDialog.dismiss();
                            }
                        });
                        mExitDialog.show();
                        mExitDialog.openVip();
                    }else {
                        Intent intent = new Intent(SearchActivity.this, ShareWebActivity.class)
                                .putExtra("id", datas.get(position).getArtid())
                                .putExtra("isVideo", 1)
                                .putExtra("price", datas.get(position).getPrice())
                                .putExtra("vipprice", datas.get(position).getVipprice());
                        startActivity(intent);
                    }
                }

            }
        });
        srl1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down clears datas before fetching page 1, so the reply replaces the list
                // instead of being appended to old rows.
                page = 1;
                datas.clear();
                mVideoAdapter.notifyDataSetChanged();
                getVideoData();
            }
        });
        srl1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request and is not rolled back on an empty
                // response, so the next load-more skips further ahead; a failed one sets it back.
                page++;
                getVideoData();
            }
        });
    }

    /**
     * Wires the article list the same way the video list is wired: shareAdapter over list in
     * recycler, with item taps and refresh and load-more on srl.
     */
    private void initArt() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shareAdapter = new ShareAdapter(list, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        shareAdapter.setEmptyView(emptyView);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UserBean.level > 0){
                    // The extras match the video list except that isVideo is absent.
                    Intent intent = new Intent(SearchActivity.this, ShareWebActivity.class)
                            .putExtra("id", list.get(position).getArtid())
                            .putExtra("price", list.get(position).getPrice())
                            .putExtra("vipprice", list.get(position).getVipprice());
                    startActivity(intent);
                }else {
                    if (list.get(position).getIsvip() == 1){
                        ExitDialog mExitDialog = new ExitDialog(SearchActivity.this);
                        mExitDialog.setExitListener(new ExitDialog.ExitListener() {
                            @Override
                            public void chooseTrue() {
                                mExitDialog.dismiss();
                                startActivity(new Intent(SearchActivity.this, VipNewActivity.class));
                            }

                            @Override
                            public void chooseFalse() {
                                mExitDialog.dismiss();
                            }
                        });
                        mExitDialog.show();
                        mExitDialog.openVip();
                    }else {
                        Intent intent = new Intent(SearchActivity.this, ShareWebActivity.class)
                                .putExtra("id", list.get(position).getArtid())
                                .putExtra("price", list.get(position).getPrice())
                                .putExtra("vipprice", list.get(position).getVipprice());
                        startActivity(intent);
                    }
                }

            }
        });
        recycler.setAdapter(shareAdapter);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                list.clear();
                shareAdapter.notifyDataSetChanged();
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // As on srl1, page moves before the request: from page 1, a load-more asks for
                // page 2.
                page++;
                getData();
            }
        });
    }

    /**
     * Bound to iv_close and go through the view binding. iv_close finishes the screen; go runs a
     * search just like the keyboard action.
     */
    @OnClick({R.id.iv_close, R.id.go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.go:
                // This check uses the raw text without trimming, so a box with only spaces passes
                // it and that text is sent as the keyword.
                if (!TextUtils.isEmpty(etCoin.getText().toString())) {
                    ll.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.GONE);
                    if (rb1.isChecked()) {
                        page = 1;
                        list.clear();
                        shareAdapter.notifyDataSetChanged();
                        getData();
                    } else {
                        rb1.setChecked(true);
                    }
                } else {
                    // With nothing to search, the results area is hidden and ll1 is shown again.
                    ll.setVisibility(View.GONE);
                    ll1.setVisibility(View.VISIBLE);
                    Toast.makeText(SearchActivity.this, "搜索不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * One page counter serves both lists. Each reset to 1 comes from a new search, a tab switch or
     * a pull-down refresh.
     */
    int page = 1;
    /**
     * Article rows shown in recycler. The object is shared with shareAdapter, so it is only
     * cleared and appended to, never replaced.
     */
    List<ShareList.DataBean> list = new ArrayList<>();

    /**
     * Requests the current page of article results for the etCoin text, with 0 as the last
     * argument, and appends them to list. Both srl indicators are stopped in the reply because
     * either a refresh or a load-more may have started the request.
     */
    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.SHARESEARCH(etCoin.getText().toString(), page, 0), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                srl.finishRefresh();
                srl.finishLoadMore();
                try {
                    // A reply without a data list throws on size() and lands in the catch, just
                    // like a parse failure.
                    List<ShareList.DataBean> data = new Gson().fromJson(json, ShareList.class).getData();
                    if (data.size() > 0) {
                        list.addAll(data);
                        shareAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows only the adapter's empty view. The
                        // no-more-results toast is only for later pages.
                        if (page > 1) {
                            Toast.makeText(SearchActivity.this, "暂无更多结果", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    // Steps back so the next load-more retries the page that failed. For example,
                    // a failure on page 3 leaves page at 2, and the next pull asks for 3 again.
                    if (page > 1) page--;
                    Toast.makeText(SearchActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Video rows shown in recycler1. Like list, it is changed in place because mVideoAdapter holds
     * it.
     */
    private List<VideoDataBean> datas = new ArrayList<>();

    /**
     * Video counterpart of getData: the last argument is 1, results go into datas, and the
     * indicators stopped are those of srl1.
     */
    private void getVideoData() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.SHARESEARCH(etCoin.getText().toString(), page, 1), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                srl1.finishRefresh();
                srl1.finishLoadMore();
                try {
                    VideoBean videoBean = new Gson().fromJson(json, VideoBean.class);
                    // Unlike getData, a missing data list is treated here as an empty page rather
                    // than as an error.
                    if (videoBean.getData() != null && videoBean.getData().size() > 0) {
                        datas.addAll(videoBean.getData());
                        mVideoAdapter.notifyDataSetChanged();
                    } else {
                        if (page > 1) {
                            Toast.makeText(SearchActivity.this, "已加载全部", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    if (page > 1) page--;
                    Toast.makeText(SearchActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that onCreate set up for this activity.
        ImmersionBar.with(this).destroy();
    }
}
