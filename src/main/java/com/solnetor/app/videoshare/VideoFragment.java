/*
 * Shows a paged list of video entries for one category id, fetched as JSON, parsed with Gson and
 * bound to a RecyclerView through VideoAdapter. onViewCreated builds the adapter over the datas
 * list, requests page 1 through getData and then wires the listeners. Pull-to-refresh clears the
 * list and reloads page 1, while load-more advances page and appends through getMoreData, so both
 * fetches share the page field and the datas list. Tapping a row opens ShareWebActivity, or, for
 * rows flagged isvip == 1 seen by users whose level is not above 0, a dialog that can lead to
 * VipNewActivity.
 */
package com.solnetor.app.videoshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.dialog.ExitDialog;
import com.solnetor.app.newshare.ShareWebActivity;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.videoshare.adapter.VideoAdapter;
import com.solnetor.app.videoshare.bean.VideoBean;
import com.solnetor.app.videoshare.bean.VideoDataBean;
import com.solnetor.app.vip.VipNewActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.search_tv)
    TextView searchTv;
    Unbinder unbinder;
    /**
     * Backing list for the adapter; getData reassigns it to each non-empty first-page response and
     * getMoreData appends to it, and the click handler indexes into whichever list is current.
     */
    private List<VideoDataBean> datas = new ArrayList<>();
    private VideoAdapter mVideoAdapter;
    /**
     * Page number sent to Path.videoList, starting at 1; refresh resets it to 1, load-more
     * increments it, and getMoreData decrements it on a network-error result.
     */
    private int page = 1;


    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the category id under "id"; getData and getMoreData read it back through
     * getArguments() with no null check, so the fragment has to be created here rather than
     * through the bare constructor.
     */
    public static VideoFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated without a parent, so match-parent layout params are set explicitly.
        View emptyView = getLayoutInflater().inflate(R.layout.empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The adapter is built over the same list instance that refresh clears; the empty view
        // appears while the adapter has no rows.
        mVideoAdapter = new VideoAdapter(datas);
        mVideoAdapter.setEmptyView(emptyView);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(mVideoAdapter);

        getData();

        setListener();
    }

    private void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears and redraws first so old rows disappear while page 1 is fetched again.
                datas.clear();
                mVideoAdapter.notifyDataSetChanged();
                page = 1;
                getData();
                // finishRefresh(2000) closes the header after a fixed 2000 ms delay, whenever the
                // response actually arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced even if the fetch then returns nothing, so the next load-more
                // asks for the page after that; a failed fetch sets it back.
                page++;
                // Rows only change once getMoreData's callback appends; this redraw happens before
                // the request is even sent.
                mVideoAdapter.notifyDataSetChanged();
                getMoreData();
                refreshLayout.finishLoadMore(2000);
            }
        });
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Users with level above 0 open any row directly, whatever its isvip flag.
                if (UserBean.level > 0) {
                    Intent intent = new Intent(getActivity(), ShareWebActivity.class).
                            putExtra("id", datas.get(position).getArtid()).
                            putExtra("isVideo", 1).
                            putExtra("price", datas.get(position).getPrice()).
                            putExtra("vipprice", datas.get(position).getVipprice());
                    startActivity(intent);
                    return;
                }

                // For other users, rows flagged isvip == 1 show an ExitDialog put into its VIP
                // prompt by openVip(); confirming opens VipNewActivity, cancelling only dismisses.
                if (datas.get(position).getIsvip() == 1) {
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
                    return;
                }

                // Remaining rows open the same screen with the same extras as the level branch:
                // artid as "id", "isVideo" fixed at 1, and both prices.
                Intent intent = new Intent(getActivity(), ShareWebActivity.class).
                        putExtra("id", datas.get(position).getArtid()).
                        putExtra("isVideo", 1).
                        putExtra("price", datas.get(position).getPrice()).
                        putExtra("vipprice", datas.get(position).getVipprice());
                startActivity(intent);


            }
        });
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "isvideo" with a lowercase v, unlike the "isVideo" extra given to
                // ShareWebActivity.
                startActivity(new Intent(getContext(), SearchActivity.class).putExtra("isvideo", 1));
            }
        });
    }

    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.videoList(getArguments().getString("id"), page), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {

                // The strings "1" and "2" are treated as a failed download and reported with a
                // network-error toast, leaving the list untouched.
                if ("1".equals(json) || "2".equals(json)) {
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    VideoBean bean = new Gson().fromJson(json, VideoBean.class);
                    // A non-empty data array replaces the whole list through setNewData; a null or
                    // empty one leaves the current rows, or the empty view, in place.
                    if (null != bean.getData() && bean.getData().size() > 0) {
                        datas = bean.getData();
                        mVideoAdapter.setNewData(datas);
                    } else {
                        // The "all loaded" toast only shows when page is not 1, so an empty first
                        // page is signalled by the empty view alone.
                        if (page != 1)
                            Toast.makeText(getContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the list keeps what it had.
                    Log.d("____", e.toString());
                }
            }
        });
    }

    private void getMoreData() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.videoList(getArguments().getString("id"), page), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {

                if ("1".equals(json) || "2".equals(json)) {
                    page--;
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    VideoBean bean = new Gson().fromJson(json, VideoBean.class);
                    if (null != bean.getData() && bean.getData().size() > 0) {
                        // Appends after what is already loaded, so page 3's items follow those of
                        // pages 1 and 2; notifyDataSetChanged redraws every row, not just the new
                        // range.
                        datas.addAll(bean.getData());
                        mVideoAdapter.notifyDataSetChanged();
                    } else {
                        if (page != 1)
                            Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // As in getData, a parse failure is only logged, and page stays advanced.
                    Log.d("____", e.toString());
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
