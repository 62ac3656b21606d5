/*
 * Fills item_ranking rows for a leaderboard, one per RankingBean.DataBean. Each row has a rank
 * marker, a circular avatar, the nickname, and the amount prefixed with ¥. The rank is not stored
 * on the item. It is worked out on each bind from the item's place in mBeans, so it follows the
 * order of the adapter's data.
 */
package com.solnetor.app.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnetor.app.R;
import com.solnetor.app.home.bean.RankingBean;
import com.solnetor.app.url.Path;

import java.util.List;

/**
 * 排名
 */
public class RankingAdapter extends BaseQuickAdapter<RankingBean.DataBean, BaseViewHolder> {

    /**
     * The base adapter's own list (an empty one when it was given null), so the rank stays in step
     * with the rows it shows.
     */
    private List<RankingBean.DataBean> mBeans;

    public RankingAdapter(@Nullable List<RankingBean.DataBean> data) {
        super(R.layout.item_ranking, data);
        mBeans = getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean.DataBean item) {
        // indexOf, which compares with equals, gives a 0-based position, and adding 1 makes it a
        // rank. For example, the fourth item sits at index 3, gets rank 4 and falls through to the
        // default branch.
        int rank = mBeans.indexOf(item) + 1;
        // Ranks 1, 2 and 3 hide the number and show the gold, silver or bronze medal image. Every
        // other rank shows the number and hides the image. Each case sets both visibilities, so a
        // reused row that last showed a medal switches back correctly.
        switch (rank) {
            case 2:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.getView(R.id.iv_ranking).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_medal_silver);
                break;
            case 3:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.getView(R.id.iv_ranking).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_medal_bronze);
                break;
            case 1:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.getView(R.id.iv_ranking).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_medal_gold);
                break;
            default:
                helper.getView(R.id.tv_ranking).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_ranking).setVisibility(View.GONE);
                helper.setText(R.id.tv_ranking, (mBeans.indexOf(item) + 1) + "");
        }

        // The image address is Path.BASE_URL followed by the item's avatar value, and Glide's
        // CircleCrop transform crops it to a circle.
        Glide.with(mContext).load(Path.BASE_URL + item.getAvatar())
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_profit, "¥" + item.getAmount());

    }
}
