/*
 * Shows a paged list of games fetched as JSON and opens GameDetailActivity for the tapped game.
 * onCreate builds a request signature once: the IMEI, uid and app fields are joined with '#',
 * Base64-encoded and then MD5-hashed. getData requests the current page with that signature and
 * appends each non-empty page to the shared list. Pull-to-refresh clears the list and goes back to
 * page 1, while load-more moves on to the next page. The same signature is passed to the detail
 * screen together with the game's task id and labels.
 */
package com.solnetor.app.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.app.adapter.GameListAdapter;
import com.solnetor.app.app.bean.GameList;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.Util;
import com.solnetor.app.widget.ErrorCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity {
    private RecyclerView recyclerView;
    /**
     * A 1-based page number: refresh sets it back to 1, and load-more increments it before each
     * request; an empty next page takes it back.
     */
    private int page = 1;
    /**
     * Holds every page loaded since the last refresh; the item-click handler reads entries from it
     * by adapter position.
     */
    private List<GameList.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Set once in onCreate and reused for every page request and every detail intent.
     */
    private String signature;
    private LoadService loadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tj);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SmartRefreshLayout refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                // The list is cleared before page 1 is requested, so the new first page replaces
                // the old rows instead of being appended after them; an adapter shown over it is
                // told at once.
                list.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page number is advanced before the request is made, so getData fetches the
                // next page.
                page++;
                getData();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.lv_game);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String signSource = Util.getIMEI(this) + "#" + UserBean.uid + "#YOUR_APP_ID#YOUR_APP_SECRET";
        // NO_WRAP keeps the Base64 text on a single line, so the hash input contains no newline
        // characters.
        String base64 = Base64.encodeToString((signSource.getBytes()), Base64.NO_WRAP);
        signature = md5(base64.trim());
        getData();
    }

    private void getData() {
        try {
            OkHttpDownloadJsonUtil.downloadJson(
                    this, Path.GAMELIST(Util.getIMEI(this), UserBean.uid, signature, page), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                        @Override
                        public void onsendJson(String json) {
                            try {

                                // No answer, malformed JSON or a missing data or list field throws
                                // an exception here, and the catch shows the error page, whose
                                // retry asks for the same page again.
                                GameList gameList = new Gson().fromJson(json, GameList.class);
                                final List<GameList.DataBean.ListBean> data = gameList.getData().getList();
                                // An empty page only shows a toast and returns; the rows already
                                // loaded stay on screen, and the next load-more asks for it again.
                                if (data.size() == 0) {
                                    if (page > 1) {
                                        page--;
                                    }
                                    Toast.makeText(GameActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                list.addAll(data);
                                // Later pages go into the adapter already shown, so the list stays
                                // where the user is and only the new rows are bound.
                                if (recyclerView.getAdapter() != null) {
                                    recyclerView.getAdapter().notifyItemRangeInserted(list.size() - data.size(), data.size());
                                    loadService.showSuccess();
                                    return;
                                }
                                // The first page creates the adapter over the accumulated list, and
                                // its click listener is attached right after.
                                GameListAdapter gameListAdapter = new GameListAdapter(R.layout.adapter_game, list);
                                recyclerView.setAdapter(gameListAdapter);
                                loadService.showSuccess();
                                gameListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(GameActivity.this, GameDetailActivity.class);
                                        intent.putExtra("sign", signature);
                                        intent.putExtra("idtask", list.get(position).getIDTask());
                                        intent.putStringArrayListExtra("bq", (ArrayList<String>) list.get(position).getLabel());
                                        startActivity(intent);
                                    }
                                });

                            } catch (Exception e) {
                                loadService.showCallback(ErrorCallback.class);
                            }
                        }
                    });
        }catch (Exception e){
            Toast.makeText(GameActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Returns the lowercase hex MD5 digest of the string's bytes in the platform default charset,
     * which is always 32 characters for the 16-byte digest.
     */
    public static String md5(String text) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("md5");
            byte[] digest = md.digest(text.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (byte aDigest : digest) {
                // Masking with 0xFF turns the signed byte into 0 to 255; for example, byte -1
                // becomes 255, which is "ff".
                String hex = Integer.toHexString(aDigest & 0xFF);
                // Single-digit values are padded, so byte 0x0A gives "0a" instead of "a", and
                // every byte takes exactly two hex characters.
                if (hex.length() == 1)
                    hexString.append("0" + hex);
                else
                    hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; the empty string is then used as the signature.
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
