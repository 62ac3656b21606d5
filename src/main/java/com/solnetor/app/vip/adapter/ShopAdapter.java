/*
 * Binds a list of Shop.DataBean products to rows showing image, name, price and sold count. Rows
 * are reused through a ViewHold kept in each row's tag, the list is held by reference, and
 * positions double as item ids.
 */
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

public class ShopAdapter extends BaseAdapter {
    private List<Shop.DataBean> list;
    private final LayoutInflater inflater;
    private Context context;

    public ShopAdapter(Context context, List<Shop.DataBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        ViewHold hold=null;
        // With no row to recycle, inflate one and cache its four children in the tag; otherwise
        // reuse the cached holder.
        if (view==null){
            view=inflater.inflate(R.layout.adapter_shop,null);
            hold=new ViewHold();
            hold.iv=view.findViewById(R.id.iv);
            hold.title=view.findViewById(R.id.tv_title);
            hold.price=view.findViewById(R.id.tv_price);
            hold.sell=view.findViewById(R.id.tv_sell);
            view.setTag(hold);

        }else {
            hold= (ViewHold) view.getTag();
        }
        Shop.DataBean shop=list.get(i);
        // The icon is a path joined to BASE_URL.
        Glide.with(context).load(Path.BASE_URL+shop.getGoodsicon()).into(hold.iv);
        hold.title.setText(shop.getGoodsname());
        // Appending "" makes setText receive text whatever numeric type the price has, rather than
        // an int it would read as a resource id.
        hold.price.setText(shop.getPrice()+"");
        hold.sell.setText("销量："+shop.getSold_quantity());
        return view;
    }

    /**
     * Caches the image, title, price and sold-count views of one row.
     */
    class ViewHold{
        ImageView iv;
        TextView title;
        TextView price;
        TextView sell;
    }
}
