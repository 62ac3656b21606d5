/*
 * Hosts the share section: a tab strip whose tabs and pages are built from the category list the
 * server returns, with each page a ForWardItemFragment for one category id. When the view is
 * created, it loads the categories, refreshes the user's income fields in UserBean and shows the
 * promotion popup. The popup JSON is fetched once and then reused from the copy cached in
 * UserBean.popjson. LoadSir wraps the layout, so a failed category load shows the error page, and
 * reloading from there calls getData again. Header buttons open the category picker, a limits
 * dialog, search, and the same promotion menu that follows the ad dialog.
 */
package com.solnetor.app.newshare;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.solnetor.app.PopBean;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.activity.BindingPhoneActivity;
import com.solnetor.app.home.bean.InCome;
import com.solnetor.app.invite.InviteActivity;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.videoshare.SearchActivity;
import com.solnetor.app.widget.AnticDialog;
import com.solnetor.app.widget.ErrorCallback;
import com.solnetor.app.widget.HBDialog;
import com.solnetor.app.widget.MainPop;
import com.solnetor.app.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ForwardFragment extends Fragment {
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.table)
    TabLayout table;
    @BindView(R.id.vp)
    ViewPager vp;
    Unbinder unbinder;
    @BindView(R.id.newfuli)
    ImageView newfuli;

    LoadService loadService;
    /**
     * Tab titles in tab order, starting with the fixed first entry. The list is null until getData
     * succeeds, and the category picker shows these titles.
     */
    private List<String> names;
    /**
     * Index of the selected tab. The tab listener updates it, and it is passed to the picker so
     * the picker can mark the current tab.
     */
    private int cposition = 0;

    protected ImmersionBar mImmersionBar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and then handed to LoadSir, which returns its own
        // wrapper layout. That wrapper is what the fragment shows.
        View view = View.inflate(getActivity(), R.layout.fragment_forward, null);
        unbinder = ButterKnife.bind(this, view);
        initImmersionBar();
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An isShow of 1 hides the new-benefit button, and any other value shows it.
        // onHiddenChanged repeats this check.
        if(UserBean.isShow==1){
            newfuli.setVisibility(View.GONE);
        }else{
            newfuli.setVisibility(View.VISIBLE);
        }
        getData();
        income();
        // An empty cache means no promotion JSON has been stored yet, so it is fetched. Otherwise
        // the cached copy is shown again, which means the popup appears on each view creation.
        if ("".equals(UserBean.popjson)) {
            getPop();
        } else {
            setPop();
        }
    }

    /**
     * Builds the tabs: one page for each category, plus a fixed first page with id "0".
     */
    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.SHARETYPE(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                if (!"1".equals(json) && !"2".equals(json)) {
                    try {
                        names = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        Gson gson = new Gson();

                        ShareType shareType = gson.fromJson(json, ShareType.class);
                        List<ShareType.DataBean> list = shareType.getData();
                        // Titles and ids are kept in parallel lists, with index i of one matching
                        // index i of the other. For example, categories with cid 5 and 7 give ids
                        // "0", "5" and "7", and three pages.
                        names.add("每日推荐");
                        ids.add("0");
                        for (ShareType.DataBean dataBean : list) {
                            names.add(dataBean.getCname());
                            ids.add(dataBean.getCid() + "");
                        }
                        List<Fragment> fragments = new ArrayList<>();
                        for (int i = 0; i < names.size(); i++) {
                            fragments.add(ForWardItemFragment.newInstance(ids.get(i)));
                        }
                        // Uses the child fragment manager because the pages are nested inside this
                        // fragment.
                        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), fragments, names);

                        vp.setAdapter(adapter);
                        // scrollable tabs, centered
                        table.setTabMode(TabLayout.MODE_SCROLLABLE);
                        table.setTabGravity(TabLayout.GRAVITY_CENTER);
                        table.setNeedSwitchAnimation(true);
                        table.setIndicatorWidthWrapContent(true);
                        // The tabs take their titles and selection from the ViewPager, so tab i is
                        // page i and names.get(i).
                        table.setupWithViewPager(vp);
                        table.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                cposition = tab.getPosition();
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        // Replaces the loading or error page with the content.
                        loadService.showSuccess();

                    } catch (Exception e) {
                        // Malformed JSON and the failure strings both end on the error page, where
                        // a reload retries the request.
                        loadService.showCallback(ErrorCallback.class);
                    }
                } else {
                    loadService.showCallback(ErrorCallback.class);

                }
            }
        });
    }
    private void getPop() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.Pop(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {

                // The failure bodies "1" and "2" are not cached, so a later visit asks again.
                if ("1".equals(json) || "2".equals(json)) {
                    return;
                }
                // Cached in UserBean so that later view creations skip the request.
                UserBean.popjson = json;
                setPop();
            }
        });
    }
    /**
     * Parses the cached JSON and shows at most one ad. status1, status2 and status3 are checked in
     * that order, and the first one equal to 0 decides. For example, status1 1 and status2 0 show
     * adverdata2's image and set adtype to 2. If the chosen slot's data is null, nothing is shown
     * and the later slots are not tried. If no status is 0, the promotion menu appears only when
     * sharenum is nonzero and jindu is below it.
     */
    private void setPop() {//弹出推广弹窗
        HBDialog adDialog = new HBDialog(getContext());
        adDialog.setListener(new HBDialog.HBDialogListener() {
            @Override
            public void checktrue() {
                adDialog.dismiss();
                // adtype is set when the ad is shown, before any tap, and it picks the target: 1
                // opens phone binding, 3 opens invite, and 2 does nothing.
                switch (UserBean.adtype) {
                    case 1:
                        startActivity(new Intent(getContext(), BindingPhoneActivity.class));
                        break;
                    case 2:

                        break;
                    case 3:
                        startActivity(new Intent(getContext(), InviteActivity.class));
                        break;
                }
            }
        });
        // Any dismissal, whether from the button or otherwise, is followed by the promotion menu.
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showMainpop();
            }
        });
        PopBean popBean = new Gson().fromJson(UserBean.popjson, PopBean.class);
        if (popBean.getData().getStatus1() == 0) {
            if (popBean.getData().getAdverdata1() != null) {
                adDialog.show();
                // A null image is passed on as an empty string.
                adDialog.setAD(popBean.getData().getAdverdata1().getImg() != null ? popBean.getData().getAdverdata1().getImg() : "");
                UserBean.adtype = 1;

            }

        } else if (popBean.getData().getStatus2() == 0) {
            if (popBean.getData().getAdverdata2() != null) {
                adDialog.show();
                adDialog.setAD(popBean.getData().getAdverdata2().getImg() != null ? popBean.getData().getAdverdata2().getImg() : "");

                UserBean.adtype = 2;
            }


        } else if (popBean.getData().getStatus3() == 0) {
            if (popBean.getData().getAdverdata3() != null) {
                adDialog.show();
                adDialog.setAD(popBean.getData().getAdverdata3().getImg() != null ? popBean.getData().getAdverdata3().getImg() : "");
                UserBean.adtype = 3;
            }

        } else {
            if (popBean.getData().getSharenum() != 0) {
                if (popBean.getData().getJindu() < popBean.getData().getSharenum()) {
                    showMainpop();
                }

            }

        }

    }

    /**
     * Shows the menu below the tab strip. Type 1 opens phone binding, type 3 opens the invite
     * page, and type 2 does nothing.
     */
    private void showMainpop() {
        MainPop mainPop=new MainPop(getActivity());
        mainPop.showDown(table);
        mainPop.setListener(new MainPop.ClickListener() {
            @Override
            public void onClick(int type) {
                mainPop.dismiss();
                switch (type) {
                    case 1:
                        startActivity(new Intent(getContext(), BindingPhoneActivity.class));
                        break;
                    case 2:

                        break;
                    case 3:
                        startActivity(new Intent(getContext(), InviteActivity.class));
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_more, R.id.tv_limit, R.id.search_tv, R.id.newfuli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Passes the current titles and selected index. Picking an item selects the
                // matching tab, which also pages the ViewPager.
                ForwardPopupWindow forwardPopupWindow = new ForwardPopupWindow(getActivity(), names);
                forwardPopupWindow.showDown(view1, cposition);
                forwardPopupWindow.setListener(new ForwardPopupWindow.ForwardListener() {
                    @Override
                    public void itemCheck(int position) {
                        table.getTabAt(position).select();
                    }
                });
                break;
            case R.id.tv_limit:
                AnticDialog anticDialog = new AnticDialog(getActivity());
                anticDialog.setAnticListener(new AnticDialog.AnticListener() {
                    @Override
                    public void antic() {
                        anticDialog.dismiss();
                    }
                });
                anticDialog.show();
                // The dialog content comes from the saved anticImg preference, or is empty if it
                // was never saved.
                anticDialog.setContent((String) SharedPreferencesUtils.getParam(getActivity(), "anticImg", ""));
                break;
            case R.id.search_tv:
                startActivity(new Intent(getContext(), SearchActivity.class).putExtra("isvideo",0));
                break;
            case R.id.newfuli:
                // Shows the same menu, with the same targets, as showMainpop.
                MainPop mainPop=new MainPop(getActivity());
                mainPop.showDown(table);
                mainPop.setListener(new MainPop.ClickListener() {
                    @Override
                    public void onClick(int type) {
                        mainPop.dismiss();
                        switch (type) {
                            case 1:
                                startActivity(new Intent(getContext(), BindingPhoneActivity.class));
                                break;
                            case 2:

                                break;
                            case 3:
                                startActivity(new Intent(getContext(), InviteActivity.class));
                                break;
                        }
                    }
                });
                break;
        }
    }
    /**
     * Copies balance, kefu, gaotype and level from the income response into UserBean.
     * ForWardItemFragment reads level to decide whether VIP rows open directly.
     */
    private void income() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.INCOMELIST(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onsendJson(String json) {
                if (!"1".equals(json) && !"2".equals(json)) {
                    try {

                        Gson gson = new Gson();
                        InCome inCome = gson.fromJson(json, InCome.class);
                        UserBean.balance =inCome.getData().getBalance();


                        UserBean.servicewx = inCome.getData().getKefu();
                        UserBean.gao=inCome.getData().getGaotype();
                        UserBean.level=inCome.getData().getLevel();

                    } catch (Exception e) {

                    }
                } else {

                    // Only the failure strings produce a toast. A body that fails to parse is
                    // passed over without a message.
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * Makes two init calls: the first sets keyboard handling and the navigation bar option, and
     * the second applies the status bar colour.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        mImmersionBar
                .statusBarColor(R.color.them)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreateView.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mImmersionBar != null) {
                // Reapplies the theme status bar colour each time the fragment becomes visible
                // again after being hidden.
                ImmersionBar.with(this)
                        .statusBarColor(R.color.them)
                        .init();
            }
        }
        if(UserBean.isShow==1){
            newfuli.setVisibility(View.GONE);
        }else{
            newfuli.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
