/*
 * Builds the user's "mine" page. It binds views with ButterKnife and fills the header from the
 * static UserBean fields: avatar, masked mobile or a cash offer, nickname and ID. It then asks the
 * server for income figures and for a domain. initData runs when the view is created and again on
 * every resume and hide/show change, so both requests are sent again each time. The income answer
 * is kept in inCome for the click handlers and partly copied into UserBean. Clicks open other
 * activities, share to WeChat using mBitmap and Config.ym, or claim rewards through receive, which
 * reloads income when the claim succeeds.
 */
package com.solnetor.app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.PopBean;
import com.solnetor.app.R;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.activity.AboutActivity;
import com.solnetor.app.home.activity.ApprenticeDetailsActivity;
import com.solnetor.app.home.activity.BindingPhoneActivity;
import com.solnetor.app.home.activity.MyInfoActivity;
import com.solnetor.app.home.activity.MyMessageActivity;
import com.solnetor.app.home.activity.NoticeActivity;
import com.solnetor.app.home.activity.RankingListActivity;
import com.solnetor.app.home.activity.TiXianActivity;
import com.solnetor.app.home.activity.TodayRecordActivity;
import com.solnetor.app.home.activity.TotalRecordActivity;
import com.solnetor.app.home.bean.InCome;
import com.solnetor.app.home.dialog.ExitDialog;
import com.solnetor.app.invite.InviteActivity;
import com.solnetor.app.invite.InviteEwmActivity;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.BitMap;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.utils.Util;
import com.solnetor.app.vip.VipNewActivity;
import com.solnetor.app.vip.activity.MyShopActivity;
import com.solnetor.app.widget.QDDialog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的
 */

public class HomeFragment extends Fragment {
    @BindView(R.id.dangqianyuer)
    TextView dangqianyuer;
    @BindView(R.id.my_today)
    TextView myToday;
    @BindView(R.id.my_yue)
    TextView myYue;
    @BindView(R.id.headimg)
    ImageView headimg;
    @BindView(R.id.nickname_tv)
    TextView nickname;//昵称
    @BindView(R.id.tv_my_id)
    TextView tvMyId;//id
    @BindView(R.id.tv_binding)
    TextView tvBinding;//手机绑定状态
    @BindView(R.id.progress_limit)
    ProgressBar progressLimit;
    @BindView(R.id.progress_limit_two)
    ProgressBar progressLimitTwo;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_explain_two)
    TextView tvExplainTwo;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_limit_two)
    TextView tvLimitTwo;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_progress_two)
    TextView tvProgressTwo;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_directly_num)
    TextView tvDirectlyNum;
    @BindView(R.id.tv_non_directly_num)
    TextView tvNonDirectlyNum;
    @BindView(R.id.tv_message)
    TextView tvMessage;//消息数量
    @BindView(R.id.iv_vip_status)
    ImageView ivVipStatus;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    @BindView(R.id.iv_isvip)
    ImageView ivIsvip;
    /**
     * Set in onCreateView and released in onDestroyView; after that the bound view fields must not
     * be touched, which is why the network callbacks check getView() first.
     */
    Unbinder unbinder;
    /**
     * Stays null until the first income answer is parsed and is replaced by each later one; it can
     * hold an object whose data is null, which incomeData() covers.
     */
    private InCome inCome;
    /**
     * Written on a pool thread in onViewCreated and read on the main thread when a share button is
     * clicked.
     */
    private Bitmap mBitmap = null;

    private HomeListener mHomeListener;


    /**
     * Created in initImmersionBar and destroyed in onDestroy.
     */
    protected ImmersionBar mImmersionBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to follow inflation, since it looks the ids up in the inflated view; the
        // returned Unbinder is kept so onDestroyView can release the fields.
        unbinder = ButterKnife.bind(this, view);
        initImmersionBar();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onResume follows onViewCreated, so on first display initData, and with it both requests,
        // runs twice.
        initData();
        // The image URL is stored in preferences under "yaoImg2"; if the key is missing the
        // default is passed to the download as is.
        String url = (String) SharedPreferencesUtils.getParam(getContext(), "yaoImg2", "");
        // Each call builds a new pool, runs a single task on it and shuts it down, so its thread ends
        // with the task. mBitmap stays null until the download finishes, and the share cases below
        // pass whatever value it holds at click time.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
        pool.execute(new Runnable() {
            @Override
            public void run() {
                mBitmap = BitMap.getBitmapFromUrl(getContext(), url);
            }
        });
        pool.shutdown();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // A value starting with "http" (which also covers "https") is loaded as a full URL;
        // anything else is taken as a path on Path.BASE_URL and appended to it.
        if (UserBean.headimg.startsWith("http")) {
            // CircleCrop makes the avatar round; the head mipmap shows while loading and stays if
            // the load fails.
            Glide.with(getContext())
                    .load(UserBean.headimg)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.mipmap.head)
                            .error(R.mipmap.head))
                    .into(headimg);
        } else {
            Glide.with(getContext())
                    .load(Path.BASE_URL + UserBean.headimg)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.mipmap.head)
                            .error(R.mipmap.head))
                    .into(headimg);
        }
        // A mobile of "0" or empty counts as not bound. Otherwise the first three and the last
        // characters from index 7 are kept: "12345678901" becomes "123****8901".
        if (!"0".equals(UserBean.mobile) && !"".equals(UserBean.mobile)) {
            tvBinding.setText(UserBean.mobile.substring(0, 3) + "****" + UserBean.mobile.substring(7, UserBean.mobile.length()));
        } else {
            // If popjson is missing or does not parse, the exception is swallowed and the binding
            // text keeps its previous value.
            try {
                PopBean popBean = new Gson().fromJson(UserBean.popjson, PopBean.class);
                PopBean.DataBean data = popBean.getData();
                tvBinding.setText("领取现金" + data.getMoney1() + "元");
            } catch (Exception e) {

            }
        }
        nickname.setText(UserBean.nickname);
        tvMyId.setText("ID:" + UserBean.uid);

        // Both calls only start requests; their results arrive later in callbacks, after this
        // method has returned.
        income();
        getYM();
    }

    /**
     * Each listed id has a case below; several ids share one target, such as record and
     * ll_task_record.
     */
    @OnClick({R.id.tv_home_stzq, R.id.tv_invite_ewm, R.id.tv_invite_wx, R.id.tv_invite_pyq, R.id.tv_home_rhzq, R.id.tv_home_srmx, R.id.tv_home_ljtx, R.id.rl_message, R.id.binding, R.id.dangqianyuerarea, R.id.ranking, R.id.record, R.id.vip_order,
            R.id.service, R.id.cooperation, R.id.ll_myinfo_editinfo, R.id.tv_limit, R.id.tv_limit_two, R.id.ll_vip_status, R.id.qd, R.id.ll_task_record, R.id.iv_invite
            , R.id.ll_total_num, R.id.ll_today})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record:
            case R.id.ll_task_record:
                startActivity(new Intent(getActivity(), TotalRecordActivity.class));
                break;
            case R.id.ll_today:
                startActivity(new Intent(getActivity(), TodayRecordActivity.class));
                break;
            case R.id.ll_total_num:
                // Counts come from incomeData(), so before any income answer they carry the empty
                // defaults.
                startActivity(new Intent(getActivity(), ApprenticeDetailsActivity.class)
                        .putExtra("tdzs", incomeData().getTdzs())
                        .putExtra("yxtd", incomeData().getYxtd())
                );
                break;
            case R.id.rl_message: {
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            }
            case R.id.binding:
                startActivity(new Intent(getActivity(), BindingPhoneActivity.class));
                break;
            case R.id.dangqianyuerarea:
                startActivity(new Intent(getActivity(), TiXianActivity.class));
                break;
            case R.id.service:
            case R.id.cooperation:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ranking:
                Intent rankingIntent = new Intent(getContext(), RankingListActivity.class);
                // The figures come from the last income() answer (see incomeData()); until one with
                // data has come the profit is left empty.
                rankingIntent.putExtra("profit", incomeData().getRwsr() == null ? "" : incomeData().getRwsr());
                startActivity(rankingIntent);
                break;
            case R.id.tv_home_rhzq: {//如何赚钱
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            }
            case R.id.tv_home_srmx: {//收入明细
                startActivity(new Intent(getActivity(), TotalRecordActivity.class));
                break;
            }
            case R.id.tv_home_ljtx:
                startActivity(new Intent(getContext(), TiXianActivity.class));
                break;
            case R.id.tv_home_stzq: {//分享赚钱
                // Sends "tszs" and "tdzs" from the last income answer, the same extras as the
                // iv_invite case.
                Intent inviteIntent = new Intent(getActivity(), InviteActivity.class);
                inviteIntent.putExtra("tszs", incomeData().getTszs());
                inviteIntent.putExtra("tdzs", incomeData().getTdzs());
                startActivity(inviteIntent);
                break;
            }
            case R.id.ll_myinfo_editinfo: {//编辑个人信息
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            }
            case R.id.tv_invite_ewm: {//邀请二维码
                startActivity(new Intent(getActivity(), InviteEwmActivity.class));
                break;
            }
            case R.id.tv_invite_wx: {//邀请微信
                // Title and text come from preferences, falling back to the UserBean values. The
                // image is mBitmap as it stands at click time, so it can still be null.
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setTitle((String) SharedPreferencesUtils.getParam(getActivity(), "yaoTitle", UserBean.yaoTitle));
                sp.setText((String) SharedPreferencesUtils.getParam(getActivity(), "yaoDetail", UserBean.yaoDetail));
                sp.setImageData(mBitmap);

                // The share link uses Config.ym, which getYM sets; until its answer arrives, the
                // link uses whatever Config.ym already held.
                sp.setUrl(Path.SHAREURL("http://" + Config.ym, UserBean.uid));
                sp.setShareType(Platform.SHARE_WEBPAGE);
                ShareSDK.getPlatform(Wechat.NAME).share(sp);
                break;
            }
            // Same parameters as the WeChat case; only the target platform differs.
            case R.id.tv_invite_pyq: {//邀请朋友圈
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setTitle((String) SharedPreferencesUtils.getParam(getActivity(), "yaoTitle", UserBean.yaoTitle));
                sp.setText((String) SharedPreferencesUtils.getParam(getActivity(), "yaoDetail", UserBean.yaoDetail));
                sp.setImageData(mBitmap);

                sp.setUrl(Path.SHAREURL("http://" + Config.ym, UserBean.uid));
                sp.setShareType(Platform.SHARE_WEBPAGE);
                ShareSDK.getPlatform(WechatMoments.NAME).share(sp);
                break;
            }
            case R.id.tv_limit: {//徒弟奖励
                // receive(1) claims the first-tier reward, and receive(2) the second. The buttons
                // are disabled until the targets are reached (see income()), so these clicks only
                // arrive once the progress allows a claim.
                receive(1);
                break;
            }
            case R.id.tv_limit_two: {//徒孙奖励
                receive(2);
                break;
            }
            case R.id.ll_vip_status: {

                startActivity(new Intent(getContext(), VipNewActivity.class));
                break;
            }
            case R.id.qd: {
                // A new dialog is built and shown on every click.
                new QDDialog(getActivity()).show();
                break;
            }
            case R.id.vip_order: {//VIP订单
                startActivity(new Intent(getContext(), MyShopActivity.class));
                break;
            }
            case R.id.iv_invite: {
                startActivity(new Intent(getActivity(), InviteActivity.class)
                        .putExtra("tszs", incomeData().getTszs())
                        .putExtra("tdzs", incomeData().getTdzs())
                );
                break;
            }
        }
    }

    /**
     * The figures of the last income() answer, or empty ones (counts 0, no profit) while no answer with
     * data has come (not yet, no server, or one it could not read), so the entries still open.
     */
    private InCome.DataBean incomeData() {
        return inCome == null || inCome.getData() == null ? new InCome.DataBean() : inCome.getData();
    }

    private void income() {
        // Requests the income figures for the current uid. The same method is called again after a
        // successful claim, to refresh the counts and the buttons.
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.INCOMELIST(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onsendJson(String s) {
                // An answer that comes after the user has left finds the views unbound and maybe no
                // context, so it is dropped.
                if (getView() == null) {
                    return;
                }
                // The answers "1" and "2" are both shown as a network error; any other string is
                // parsed as JSON below.
                if ("1".equals(s)) {
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(s)) {
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    // Any failure here shows "数据异常", such as null data or a price that is null or
                    // not numeric. Views set before the failing step keep their new values.
                    try {
                        inCome = new Gson().fromJson(s, InCome.class);
                        myToday.setText(inCome.getData().getJrsr() + "");
                        myYue.setText(inCome.getData().getRwsr() + "");
                        dangqianyuer.setText(inCome.getData().getBalance());
                        if (inCome.getData().getMessage() != 0) {
                            // The badge shows counts up to 99; above that it shows an ellipsis
                            // (120 gives "…", 5 gives "5"). A count of zero hides the badge.
                            tvMessage.setText(inCome.getData().getMessage() > 99 ? "…" : (inCome.getData().getMessage() + ""));
                            tvMessage.setVisibility(View.VISIBLE);
                        } else {
                            tvMessage.setVisibility(View.GONE);
                        }
                        // These static copies outlive the fragment; receive reads UserBean.level,
                        // so whether a claim is sent depends on the last income answer.
                        UserBean.balance = inCome.getData().getBalance();
                        UserBean.servicewx = inCome.getData().getKefu();
                        UserBean.gao = inCome.getData().getGaotype();
                        UserBean.level = inCome.getData().getLevel();
                        // Only level 0 is shown as not VIP; every other level gets the VIP icons.
                        if (UserBean.level == 0) {
                            ivIsvip.setImageResource(R.mipmap.icon_my_not_vip);
                            ivVipStatus.setImageResource(R.mipmap.icon_my_not_vip_hg);
                            tvVipStatus.setText(R.string.tv_open_vip);
                        } else {
                            ivIsvip.setImageResource(R.mipmap.icon_my_vip);
                            ivVipStatus.setImageResource(R.mipmap.icon_my_vip_hg);
                            tvVipStatus.setText(R.string.tv_is_vip);
                        }

                        int count1 = inCome.getData().getCount1();//单次徒弟总数
                        int count2 = inCome.getData().getCount2();//单次徒孙总数
                        int direct = inCome.getData().getNum_one();//达标徒弟数量
                        int indirect = inCome.getData().getNum_two();//达标徒孙数量
                        // Prices and rates arrive as strings; parseDouble throws on a null or
                        // non-numeric value, which the catch below turns into the data error
                        // toast.
                        double vipPrice = Double.parseDouble(inCome.getData().getVipprice());//VIP一年的价格
                        double rate1 = Double.parseDouble(inCome.getData().getPrice_one());//VIP徒弟分润比例
                        double rate2 = Double.parseDouble(inCome.getData().getPrice_two());//VIP徒孙分润比例
                        // The target adds f_count1 to the qualified count: f_count1 = 10 and
                        // num_one = 5 give all = 15.
                        int all = inCome.getData().getF_count1() + direct;//目标徒弟数量
                        int all2 = inCome.getData().getF_count2() + indirect;//目标徒孙数量

                        tvTotalNum.setText("" + (count1 + count2));
                        tvDirectlyNum.setText("" + count1);
                        tvNonDirectlyNum.setText("" + count2);

                        tvProgress.setText("当前进度" + count1 + "/" + all);
                        // Progress is a truncated percentage: count1 = 6 and all = 15 give 1.0 * 6
                        // / 15 * 100 = 40.0, so the bar is set to 40.
                        progressLimit.setProgress((int) (1.0 * count1 / all * 100));
                        // The reward is num_one × vipprice × price_one, turned into a string and
                        // passed through Util.Sub. For example, 5 × 100.0 × 0.5 gives "250.0".
                        tvExplain.setText("*徒弟VIP每增加" + direct + "人，即可获得奖励" + Util.Sub(direct * vipPrice * rate1 + "") + "元");
                        // The claim button is enabled and themed only once count1 reaches the
                        // target. Below it, the button is grey and disabled, so it takes no
                        // clicks.
                        if (count1 >= all) {
                            tvLimit.setEnabled(true);
                            tvLimit.setBackground(getContext().getResources().getDrawable(R.drawable.shape_them_bg));
                            tvLimit.setTextColor(getContext().getResources().getColor(R.color.white));
                        } else {
                            tvLimit.setEnabled(false);
                            tvLimit.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray_bg));
                            tvLimit.setTextColor(getContext().getResources().getColor(R.color.gray));
                        }

                        // Second tier, same rules as the first but using count2, all2, num_two and
                        // price_two.
                        tvProgressTwo.setText("当前进度" + count2 + "/" + all2);
                        progressLimitTwo.setProgress((int) (1.0 * count2 / all2 * 100));
                        tvExplainTwo.setText("*徒孙VIP每增加" + indirect + "人，即可获得奖励" + Util.Sub(indirect * vipPrice * rate2 + "") + "元");
                        if (count2 >= all2) {
                            tvLimitTwo.setEnabled(true);
                            tvLimitTwo.setBackground(getContext().getResources().getDrawable(R.drawable.shape_them_bg));
                            tvLimitTwo.setTextColor(getContext().getResources().getColor(R.color.white));
                        } else {
                            tvLimitTwo.setEnabled(false);
                            tvLimitTwo.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray_bg));
                            tvLimitTwo.setTextColor(getContext().getResources().getColor(R.color.gray));
                        }

                    } catch (Exception e) {
                        Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void getYM() {

        // Fetches the domain used in share links. There is no getView() check because the answer
        // touches no views.
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.BASE_URL + "/index.php/index/index/domain", new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString gives an empty string when the key is absent. A body that is not a
                    // JSON object, including "1" or "2", throws instead and leaves Config.ym
                    // unchanged.
                    Config.ym = jsonObject.optString("domain");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only users whose last income answer gave a level above 0 send a claim; the others get a
     * dialog leading to the VIP page. A status of 1 uses the tudiJiang URL, and any other value
     * uses tusunJiang.
     */
    private void receive(int status) {
        if (UserBean.level > 0) {
            if (status == 1) {
                OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.tudiJiang(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                    @Override
                    public void onsendJson(String s) {
                        if (getView() == null) {
                            return; // the user has left, as in income()
                        }
                        if ("1".equals(s)) {
                            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else if ("2".equals(s)) {
                            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The server's "info" text is shown whatever the outcome.
                                Toast.makeText(getContext(), jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                                // This status is the server's result field and shadows the
                                // method's parameter; only 1 triggers a reload of the income
                                // figures.
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    income();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

            } else {
                OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.tusunJiang(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                    @Override
                    public void onsendJson(String s) {
                        if (getView() == null) {
                            return; // the user has left, as in income()
                        }
                        if ("1".equals(s)) {
                            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else if ("2".equals(s)) {
                            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Toast.makeText(getContext(), jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    income();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

            }
        } else {
            // The listener closes over mExitDialog, so both choices dismiss it; only chooseTrue
            // goes on to open VipNewActivity.
            ExitDialog mExitDialog = new ExitDialog(getContext());
            mExitDialog.setExitListener(new ExitDialog.ExitListener() {
                @Override
                public void chooseTrue() {
                    mExitDialog.dismiss();
                    startActivity(new Intent(getContext(), VipNewActivity.class));
                }

                @Override
                public void chooseFalse() {
                    mExitDialog.dismiss();
                }
            });
            mExitDialog.show();
            mExitDialog.openVip();
        }
    }

    /**
     * Styles the status bar for this fragment; the instance is kept so onDestroy can destroy it.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        // The first init applies the keyboard and navigation bar settings.
        mImmersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // The second init on the same instance applies the theme status bar colour with a light
        // font.
        mImmersionBar.statusBarColor(R.color.my_text_them).statusBarDarkFont(false, 0.2f)
                .init();
    }

    /**
     * 必须在 onDestroy 中调用 ImmersionBar.destroy()，解除绑定，销毁资源。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mImmersionBar is only set in onCreateView, so it can still be null if the fragment is
        // destroyed before its view was created.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, so hiding the page also sends the income and domain
        // requests again.
        initData();
        // The status bar style is restored only when the page becomes visible, using a fresh
        // ImmersionBar for this fragment.
        if (!hidden && mImmersionBar != null) {
            ImmersionBar.with(this).statusBarColor(R.color.my_text_them).statusBarDarkFont(false, 0.2f)
                    .init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the header and re-sends both requests each time the fragment resumes.
        initData();
    }

    public void setHomeListener(HomeListener homeListener) {
        mHomeListener = homeListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; callbacks that arrive after this return early
        // because getView() is then null.
        unbinder.unbind();
    }

    public interface HomeListener {
        void homeclick(int num);
    }

}
