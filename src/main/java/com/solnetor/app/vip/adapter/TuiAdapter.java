package com.solnetor.app.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnetor.app.R;
import com.solnetor.app.url.Path;
import com.solnetor.app.vip.bean.Shop;

import java.util.List;

/**
 * 推荐商品: the other goods in a row under a goods' detail; the one on show is marked.
 */
public class TuiAdapter extends BaseAdapter {
    private List<Shop.DataBean> list;
    private final LayoutInflater inflater;
    private Context context;
    private int selection = -1;

    public TuiAdapter(Context ctext, List<Shop.DataBean> mlist) {
        list = mlist;
        context = ctext;
        inflater = LayoutInflater.from(context);
    }

    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold hold;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_shop, null);
            hold = new ViewHold();
            hold.iv = view.findViewById(R.id.iv);
            hold.title = view.findViewById(R.id.tv_title);
            hold.price = view.findViewById(R.id.tv_price);
            view.setTag(hold);
        } else {
            hold = (ViewHold) view.getTag();
        }
        Shop.DataBean shop = list.get(i);
        Glide.with(context).load(Path.BASE_URL + shop.getGoodsicon()).into(hold.iv);
        hold.title.setText(shop.getGoodsname());
        hold.price.setText("¥" + shop.getPrice());
        view.setBackgroundResource(i == selection ? R.drawable.shape_order_status1 : 0);
        return view;
    }

    class ViewHold {
        ImageView iv;
        TextView title;
        TextView price;
    }
}
