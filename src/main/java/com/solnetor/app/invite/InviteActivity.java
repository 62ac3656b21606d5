/*
 * Runs the invite screen: it shows a QR code for the user's share link, counts and a paged list of
 * invited users with their summed income, a second explanatory list, and buttons that share a link
 * to WeChat friends or Moments through ShareSDK. onCreate starts a background download of the
 * share thumbnail into mBitmap, registers listeners, and then fires the domain, count and list
 * requests whose callbacks fill the views. The list requests share the page counter and the datas
 * list, which the refresh and load-more handlers reset or advance before each request. All share
 * paths read the title and text from SharedPreferences and build the link from Config.ym and
 * UserBean.uid.
 */
package com.solnetor.app.invite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.activity.ApprenticeAwardActivity;
import com.solnetor.app.home.adapter.ApprenticeExplainAdapter;
import com.solnetor.app.home.adapter.MyApprenticeAdapter;
import com.solnetor.app.home.bean.StGrade;
import com.solnetor.app.home.bean.InCome;
import com.solnetor.app.home.bean.YxBean;
import com.solnetor.app.newshare.InviteFriendActivity;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.BitMap;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are filled by InviteActivity_ViewBinding when ButterKnife.bind runs in onCreate, so
 * none of them may be used before that call.
 */
@SuppressWarnings("ALL")
public class InviteActivity extends AppCompatActivity {

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.invite_1)
    RelativeLayout invite1;
    @BindView(R.id.invite_2)
    RelativeLayout invite2;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;
    @BindView(R.id.ll_ewm)
    RelativeLayout llEwm;
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.nodata)
    ImageView nodata;
    @BindView(R.id.tv_tdzs)
    TextView tvTdzs;
    @BindView(R.id.tv_yxtd)
    TextView tvYxtd;
    @BindView(R.id.tv_cs)
    TextView tvCs;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.no_data)
    ImageView noData;
    @BindView(R.id.regular)
    LinearLayout regular;
    @BindView(R.id.invite_btn)
    TextView invite_btn;
    @BindView(R.id.tv_cash_regular)
    TextView tvCashRegular;
    /**
     * Fed with datas; after the first page it holds the list that taskList assigned to datas.
     */
    private MyApprenticeAdapter mAdapter;
    private ApprenticeExplainAdapter apprenticeExplainAdapter;
    /**
     * Holds every income row loaded so far; page 1 replaces the list, later pages append to it,
     * and contribution sums it.
     */
    private List<YxBean.DataBeanX.DataBean> datas = new ArrayList<>();
    /**
     * One-based page of the income list to request next; refresh sets it back to 1 and load-more
     * raises it before asking.
     */
    private int page = 1;
    /**
     * Stays null until the background download finishes, so a share started earlier passes null
     * image data.
     */
    private volatile Bitmap mBitmap = null;
    String ym="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.invite_bg).init();

        // The check is set before setListener registers the RadioGroup listener, so the listener
        // does not run here and the first tab is shown by hand.
        rb1.setChecked(true);
        invite1.setVisibility(View.VISIBLE);
        final String url = (String) SharedPreferencesUtils.getParam(InviteActivity.this, "yaoImg2", "");
        // A new pool is made on each onCreate; it only runs the one thumbnail download and is shut
        // down once that ends.
        ExecutorService exec = new ThreadPoolExecutor(3, 5, 1,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
        exec.execute(new Runnable() {
            @Override
            public void run() {
                // Written from a worker thread and read on the UI thread when sharing, hence
                // volatile.
                mBitmap = BitMap.getBitmapFromUrl(InviteActivity.this, url);
            }
        });
        exec.shutdown();
        // Attaches the scale animation to the invite button.
        invite_btn.setAnimation(AnimationUtils.loadAnimation(this,R.anim.scale));

        // Listeners are set before the requests start, and initData needs the adapters it creates
        // before taskList and task can fill them.
        setListener();
        getYM();
        initData();

    }

    /**
     * 获取域名以及邀请二维码
     */
    private void getYM(){
        OkHttpDownloadJsonUtil.downloadJson(this, Path.BASE_URL + "/index.php/index/index/domain", new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
               try {
                   JSONObject jsonObject=new JSONObject(json);
                   ym="http://"+jsonObject.optString("domain");
                   ivEwm.setImageBitmap(Util.encodeAsBitmap(Path.SHAREURL(ym, UserBean.uid)));
               }catch (JSONException e){
                   e.printStackTrace();
                   // Malformed JSON leaves ym unchanged and only shows the network-error toast.
                   Toast.makeText(InviteActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
               }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Amounts come from the cashone, cashtwo and cashthree preferences; a missing key shows an
        // empty amount in the text.
        tvCashRegular.setText("1.徒弟首次提现(成为有效新徒弟)，师父获利"+SharedPreferencesUtils.getParam(InviteActivity.this,"cashone","")+"元。\n2.徒弟第二次提现，师父获利"+SharedPreferencesUtils.getParam(InviteActivity.this,"cashtwo","")+"元。\n3.徒弟第三次提现，师父获利"+SharedPreferencesUtils.getParam(InviteActivity.this,"cashthree","")+"元\n4.徒弟提现三次以上且累计满100元，师傅再领5-10元奖金!奖金金额，根据师父此时此刻的等级决定。师父有效徒弟越多，等级越高，奖金越高，最低5元，最高10元。\n");
        // Counts come from the launching intent, then from the income answer that counts() asks
        // for, so a page opened without the extras shows them too.
        showCounts(getIntent().getIntExtra("tdzs", 0), getIntent().getIntExtra("tszs", 0));
        counts();
        ivEwm.setImageBitmap(Util.encodeAsBitmap(Path.SHAREURL("http://"+ym, UserBean.uid)));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent, the view gets no layout params, so MATCH_PARENT params are set
        // by hand to make it fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter = new MyApprenticeAdapter(datas);
        mAdapter.setEmptyView(emptyView);
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recycler2.setLayoutManager(new LinearLayoutManager(this));
        apprenticeExplainAdapter = new ApprenticeExplainAdapter(this);
        recycler2.setAdapter(apprenticeExplainAdapter);
        recycler2.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        taskList();
        task();
    }

    /**
     * Wires the back button, the two rule links, the tab switch and the pull-to-refresh and
     * load-more handlers.
     */
    private void setListener() {
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_award_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteActivity.this, ApprenticeAwardActivity.class));
            }
        });
        findViewById(R.id.tv_invite_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteActivity.this, InviteFriendActivity.class));
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab one shows the invite panel and the rule text; tab two shows only the second
                // panel, which holds the explanation list.
                switch (checkedId) {
                    case R.id.rb1:
                        invite1.setVisibility(View.VISIBLE);
                        regular.setVisibility(View.VISIBLE);
                        invite2.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        invite2.setVisibility(View.VISIBLE);
                        invite1.setVisibility(View.GONE);
                        regular.setVisibility(View.GONE);
                        break;
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is cleared and the adapter told before the new page 1 arrives, so the
                // old rows vanish at once.
                datas.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                taskList();
                // The refresh indicator closes after a fixed 2000 ms delay, not when the response
                // arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Page rises before the request and is not lowered when that page comes back
                // empty, so the next load asks for the page after it.
                page++;
                mAdapter.notifyDataSetChanged();
                taskList();
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * Dispatches clicks on the four views bound in InviteActivity_ViewBinding; any other id falls
     * through the switch.
     */
    @OnClick({R.id.invite_ewm,R.id.invite_btn, R.id.invite_pyq, R.id.invite_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_ewm:
                startActivity(new Intent(this,InviteEwmActivity.class));
                break;
            case R.id.invite_btn:
                // The popup reports 1 for a WeChat friend share and 2 for the QR-code screen;
                // other values do nothing.
                final InvitePop invitePop=new InvitePop(this);
                invitePop.setListen(new InvitePop.Click() {
                    @Override
                    public void onClick(int which) {
                        invitePop.dismiss();
                        switch (which) {
                            case 1:
                                Platform.ShareParams shareParams = new Platform.ShareParams();
                                shareParams.setTitle((String) SharedPreferencesUtils.getParam(InviteActivity.this, "yaoTitle", UserBean.yaoTitle));
                                shareParams.setText((String) SharedPreferencesUtils.getParam(InviteActivity.this, "yaoDetail", UserBean.yaoDetail));
                                shareParams.setImageData(mBitmap);
                                shareParams.setUrl(Path.SHAREURL("http://" + Config.ym, UserBean.uid));
                                // The share type is SHARE_WEBPAGE in each of the three share paths; keep them
                                // identical.
                                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.share(shareParams);
                                break;
                            case 2:
                                startActivity(new Intent(InviteActivity.this,InviteEwmActivity.class));
                                break;
                        }
                    }
                });
                invitePop.showDown(invite_btn);
                break;
            case R.id.invite_pyq:
                Platform.ShareParams momentsParams = new Platform.ShareParams();
                momentsParams.setTitle((String) SharedPreferencesUtils.getParam(InviteActivity.this, "yaoTitle", UserBean.yaoTitle));
                momentsParams.setText((String) SharedPreferencesUtils.getParam(InviteActivity.this, "yaoDetail", UserBean.yaoDetail));
                momentsParams.setImageData(mBitmap);
                momentsParams.setUrl(Path.SHAREURL("http://" + Config.ym, UserBean.uid));
                momentsParams.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.share(momentsParams);
                break;
            case R.id.invite_wx:
                Platform.ShareParams friendParams = new Platform.ShareParams();
                friendParams.setTitle((String) SharedPreferencesUtils.getParam(InviteActivity.this, "yaoTitle", UserBean.yaoTitle));
                friendParams.setText((String) SharedPreferencesUtils.getParam(InviteActivity.this, "yaoDetail", UserBean.yaoDetail));
                friendParams.setImageData(mBitmap);
                friendParams.setUrl(Path.SHAREURL("http://" + Config.ym, UserBean.uid));
                friendParams.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.share(friendParams);
                break;
        }
    }

    /**
     * Sets the two counts from the income summary; a body that fails to parse, or has no data, is
     * caught and leaves the counts from the intent.
     */
    private void counts() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.INCOMELIST(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try {
                    InCome inCome = new Gson().fromJson(json, InCome.class);
                    showCounts(inCome.getData().getTdzs(), inCome.getData().getTszs());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first argument fills the first label and the second fills tvYxtd, which is labelled as
     * the second-level total.
     */
    private void showCounts(int tdzs, int tszs) {
        tvTdzs.setText("徒弟总数\n(" + tdzs + "人)");
        tvYxtd.setText("徒孙总数\n(" + tszs + "人)");
    }

    /**
     * Loads the explanation list into recycler2; a body of exactly "1" or "2" is treated as a
     * failed request and only shows a toast.
     */
    private void task() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.STGRADE(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                if ("1".equals(json)||"2".equals(json)){
                    Toast.makeText(InviteActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }else {
                    Gson gson = new Gson();
                    try {
                        StGrade stGrade = gson.fromJson(json, StGrade.class);
                        // A response missing data shows the empty marker as an empty one does.
                        if (stGrade.getData() != null && stGrade.getData().size()>0){
                            // recycler2 is made unfocusable after it gets data so it does not take
                            // focus.
                            apprenticeExplainAdapter.updateData(1, stGrade.getData());
                            recycler2.setFocusable(false);
                        }else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests the current page of income rows; a body of exactly "1" or "2" only shows the
     * network-error toast and leaves the list as it is.
     */
    private void taskList() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.INCOMEDETAILS(UserBean.uid, 5, page), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                if ("1".equals(json)||"2".equals(json)){
                    Toast.makeText(InviteActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }else {
                    Gson gson = new Gson();
                    try {
                        YxBean yxBean = gson.fromJson(json, YxBean.class);
                        if (yxBean.getData().getData().size() > 0) {
                            // Page 1 replaces datas with the parsed list and hands it to the
                            // adapter; later pages append to datas and redraw.
                            if (page == 1) {
                                datas=yxBean.getData().getData();
                                mAdapter.setNewData(datas);

                            } else {
                                datas.addAll(yxBean.getData().getData());
                                mAdapter.notifyDataSetChanged();
                            }
                            // The total covers every page loaded so far.
                            contribution(datas);
                        } else if (page!=1){
                            Toast.makeText(InviteActivity.this, "已加载全部", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void contribution(List<YxBean.DataBeanX.DataBean> dataBeanList) {
        // The sum is shown with two decimals, e.g. 0.1 + 0.2 shows as 0.30.
        double total = 0.0;
        for (YxBean.DataBeanX.DataBean dataBean : dataBeanList) {
            total += dataBean.getIncome();
        }
        String sum = Util.Sub(total + "");
        tvMoney.setText(Html.fromHtml("好友共计帮我赚了<font color='#f12626'>"+sum+"</font>元"));
        tvCs.setText("累积贡献\n(" + sum + "元)");
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; a view not yet laid out has
     * zero width or height, and Bitmap.createBitmap then throws IllegalArgumentException.
     */
    private Bitmap getBitmapByView(View v) {
        int h = v.getHeight();
        int w = v.getWidth();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the state ImmersionBar set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
