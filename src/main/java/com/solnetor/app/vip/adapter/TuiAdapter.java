package com.solnetor.app.vip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnetor.app.R;
import com.solnetor.app.vip.bean.Shop;

import java.util.List;

/**
 * 推荐商品: the other goods in a row under a goods' detail, as ShopAdapter shows them; the one on
 * show is marked.
 */
public class TuiAdapter extends ShopAdapter {
    private int selection = -1;

    public TuiAdapter(Context context, List<Shop.DataBean> list) {
        super(context, list);
    }

    public void setSelection(int position) {
        selection = position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        view.setBackgroundResource(i == selection ? R.drawable.shape_order_status1 : 0);
        return view;
    }
}
