/*
 * Shows one category's list of shared articles, page by page, in a pull-to-refresh RecyclerView
 * and opens the article a user picks. The category id given to newInstance is kept in the
 * arguments. Every request sends it together with the page number and UserBean.uid. getData loads
 * the page held in page and builds a new adapter on the list it returns. The load-more listener
 * raises page and appends the next page to that same list. Both paths share the page and list
 * fields, so a refresh sets page back to 1 before it calls getData.
 */
package com.solnetor.app.newshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.dialog.ExitDialog;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.vip.VipNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ForWardItemFragment extends Fragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.lv_share)
    RecyclerView lvShare;
    Unbinder unbinder;
    private ShareAdapter adapter;
    /**
     * The 1-based number of the last page requested. Refresh sets it to 1, and load-more raises it
     * by one and lowers it again on failure.
     */
    int page=1;
    /**
     * The rows on screen. getData replaces this list with each first-page result, load-more
     * appends to it, and the item click listener reads it by position.
     */
    List<ShareList.DataBean> list;
    /**
     * Builds the fragment for one category. Every request reads the id back from the arguments, so
     * it must be set here before the fragment is used.
     */
    public static ForWardItemFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id",id);
        ForWardItemFragment fragment = new ForWardItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_item_forward,container, false);
        // Binds refresh and lvShare and keeps the Unbinder so that onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with an empty list so the field is not null before the first response replaces
        // it.
        list=new ArrayList<>();
        lvShare.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvShare.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                getData();
                // The header closes after a fixed 2000 ms delay, not when the response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Until the first page has come (getData sets adapter), a pull up asks for it
                // again instead of the next one.
                if (adapter == null) {
                    getData();
                    refreshLayout.finishLoadMore(2000);
                    return;
                }
                // Each load-more bumps the page before the request; a failed response sets it
                // back, while an empty one leaves it advanced.
                page++;
                // Uses the same URL as getData but with the raised page number. For example, after
                // the first page has loaded, the first pull up requests page 2.
                OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.NEWSHARE(getArguments().getString("id"),page, UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                    @Override
                    public void onsendJson(String json) {
                        // The strings "1" and "2" from the download helper are treated as
                        // failures, not as JSON.
                        if(!"1".equals(json)&&!"2".equals(json)){
                          try {
                            Gson gson = new Gson();
                            ShareList shareList = gson.fromJson(json, ShareList.class);
                          List<ShareList.DataBean> data=shareList.getData();
                           if(data.size()==0){
                               Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                              return;
                           }
                           // Appends to the same list the adapter was built on, so
                           // notifyDataSetChanged shows the new rows; getData has set adapter
                           // (see above).
                           list.addAll(data);

                            adapter.notifyDataSetChanged();
                          }catch (Exception e){
                            // A body that is not a page of rows (or has no data) is reported.
                            page--;
                            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                          }
                        }else {
                            page--;
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Like the refresh header, the footer closes after 2000 ms whether or not the
                // request has finished.
                refreshLayout.finishLoadMore(2000);
            }
        });
        // The first load of page 1 when the view is created.
        getData();
    }

    /**
     * Fetches the current page and, on success, builds a fresh ShareAdapter on the returned list.
     * Both the first load and every refresh therefore replace the whole list instead of appending
     * to it.
     */
    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.NEWSHARE(getArguments().getString("id"),page,UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                if(!"1".equals(json)&&!"2".equals(json)){
                    try {
                        Gson gson = new Gson();
                        ShareList shareList = gson.fromJson(json, ShareList.class);

                         // The list field now points at the server's list, and load-more later
                         // appends to this same object.
                         list = shareList.getData();
                        adapter = new ShareAdapter(list,getContext());
                        View emptyView=getLayoutInflater().inflate(R.layout.empty,null);
                        // Full-size layout params make the empty layout fill the RecyclerView when
                        // the page has no rows.
                        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                        adapter.setEmptyView(emptyView);
                        lvShare.setAdapter(adapter);
                        // The listener reads the list field at click time, so positions match the
                        // rows the adapter shows, including rows that were appended later.
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Type 1 rows open their url in Webview and skip every VIP check.
                                if(list.get(position).getType()==1){
                                    startActivity(new Intent(getActivity(),Webview.class).putExtra("url",list.get(position).getUrl()).putExtra("type",1));
                                    return;
                                }
                               // UserBean.level is set by ForwardFragment's income request. Any
                               // level above 0 opens the article directly with its id and both
                               // prices.
                               if(UserBean.level>0){
                                   Intent intent = new Intent(getActivity(), ShareWebActivity.class).putExtra("id", list.get(position).getArtid())
                                           .putExtra("price",list.get(position).getPrice())
                                           .putExtra("vipprice",list.get(position).getVipprice());
                                   startActivity(intent);
                               }else {
                                   // At level 0, a row with isvip 1 opens ExitDialog instead, and
                                   // confirming it leads to VipNewActivity. A row with isvip 0 at
                                   // level 0 opens the article just as it would for a member.
                                   if(list.get(position).getIsvip()==1){
                                       ExitDialog mExitDialog= new ExitDialog(getContext());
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
                                       // openVip is called after show, on a dialog that is already
                                       // visible.
                                       mExitDialog.openVip();
                                   }else {
                                       Intent intent = new Intent(getActivity(), ShareWebActivity.class).putExtra("id", list.get(position).getArtid())
                                               .putExtra("price",list.get(position).getPrice())
                                               .putExtra("vipprice",list.get(position).getVipprice());
                                       startActivity(intent);
                                   }
                               }
                            }
                        });
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // Tapping a child view inside a row removes that row from the
                                // adapter.
                                adapter.remove(position);
                            }
                        });
                    }catch (Exception e){

                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets refresh and lvShare back to null.
        unbinder.unbind();
    }
}
