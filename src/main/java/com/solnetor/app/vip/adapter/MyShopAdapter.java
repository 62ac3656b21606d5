/*
 * Fills an AdapterView with one row per purchased order from a MyGoods.DataBean list, showing its
 * image, name, order number, order time, price, logistics text and a status button. getView reuses
 * rows through a ViewHold kept in each row's tag, then binds the order at the given position. Only
 * the status button acts: for an order whose status is 1 it calls the Path.GoodsFinish endpoint,
 * straight away or, when UserBean.level is 0, after the user confirms in an ExitDialog. A reply
 * with status 1 sets that order's status to 2 in the shared list and redraws the button if its row
 * still shows that order.
 */
package com.solnetor.app.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.dialog.ExitDialog;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.Util;
import com.solnetor.app.vip.bean.MyGoods;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物订单
 */

public class MyShopAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the status change written after a confirmed receipt stays
     * in the caller's list and shows on the next bind.
     */
    private List<MyGoods.DataBean> list;
    private final LayoutInflater inflater;
    /**
     * Used for image loading, resources, the confirm dialog, the network request and toasts.
     */
    private Context context;

    public MyShopAdapter(Context context, List<MyGoods.DataBean> list) {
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
        // The position doubles as the id, so ids follow positions, not orders, when the list
        // changes.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold hold = null;
        // A null view means there is no row to recycle: inflate one and cache its children in a
        // ViewHold tag so later binds skip the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_myshop, null);
            hold = new ViewHold();
            hold.iv = view.findViewById(R.id.iv);
            hold.title = view.findViewById(R.id.title);
            hold.dingdan = view.findViewById(R.id.dingdan);
            hold.time = view.findViewById(R.id.time);
            hold.wuliu = view.findViewById(R.id.wuliu);
            hold.status = view.findViewById(R.id.status);
            hold.money = view.findViewById(R.id.money);
            view.setTag(hold);

        } else {
            // A recycled row still shows its previous order, so every field below must be set
            // again on each bind.
            hold = (ViewHold) view.getTag();
        }
        final MyGoods.DataBean shop = list.get(i);
        // The icon value is a path joined to BASE_URL, so it must not carry its own host.
        Glide.with(context).load(Path.BASE_URL + shop.getGoodsicon()).into(hold.iv);
        hold.title.setText(shop.getGoodsname());
        hold.dingdan.setText("订单号: " + shop.getOrdersn());
        // Appending "" turns the timestamp into the string that Util.stampToDate takes.
        hold.time.setText("下单时间: " + Util.stampToDate(shop.getAddtime() + ""));
        hold.money.setText("¥ " + shop.getMoney());

        String logistics = "";
        // Only an exact empty string gets the placeholder; otherwise company and number are joined
        // with no separator, e.g. "Express" and "123" give "Express123".
        if ("".equals(shop.getWuliu())) {
            logistics = "暂无信息";
        } else {
            logistics = shop.getWuliu() + shop.getWuliuhao();
        }
        hold.wuliu.setText("物流信息：" + logistics);

        // hold is not final, so the click callbacks capture this final copy instead.
        final ViewHold finalHold = hold;
        // The server callback compares this tag with its own order by identity to learn whether
        // the row was recycled while the request ran.
        hold.status.setTag(shop); // the order this row shows now

        // Statuses 0 to 3 each get a label and background; any other value leaves both as this row
        // last had them.
        switch (shop.getOrder_status()) {
            case 0:
                hold.status.setText(Html.fromHtml("<font color=\"#FF3534\">待发货</font>"));
                hold.status.setBackground(context.getResources().getDrawable(R.drawable.shape_order_status1));
                break;
            case 1:
                hold.status.setText(Html.fromHtml("<font color=\"#FFFFFF\">确认收货</font>"));
                hold.status.setBackground(context.getResources().getDrawable(R.drawable.shape_order_status2));
                break;
            case 2:
                hold.status.setText(Html.fromHtml("<font color=\"#FF3534\">已收货</font>"));
                hold.status.setBackground(context.getResources().getDrawable(R.drawable.shape_order_status1));
                break;
            case 3:
                hold.status.setText(Html.fromHtml("<font color=\"#FF3534\">已完成</font>"));
                hold.status.setBackground(context.getResources().getDrawable(R.drawable.shape_order_status1));
                break;
        }
        // The listener is replaced on every bind so it always refers to the order the row shows
        // now.
        hold.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at tap time, so once a confirmed receipt sets it to 2,
                // further taps do nothing; orders at 0, 2 or 3 ignore taps too.
                if (shop.getOrder_status() == 1) {
                    // Level 0 users confirm in a dialog first; any other level sends the request
                    // at once.
                    if (UserBean.level == 0) {
                        final ExitDialog exitDialog = new ExitDialog(context);
                        exitDialog.setExitListener(new ExitDialog.ExitListener() {
                            @Override
                            public void chooseTrue() {
                                // The dialog closes before the request is sent, so the reply
                                // arrives after it is gone.
                                exitDialog.dismiss();
                                OkHttpDownloadJsonUtil.downloadJson(context, Path.GoodsFinish(shop.getVid()), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                                    @Override
                                    public void onsendJson(String json) {
                                        try {
                                            JSONObject object = new JSONObject(json);
                                            // optInt gives 0 when "status" is missing, which
                                            // counts as no success; such replies change nothing
                                            // and show no message.
                                            int status = object.optInt("status");
                                            // The order is received now, so a rebind of its row
                                            // shows it so; the button is updated only while its
                                            // row still shows this order.
                                            if (status == 1) {
                                                shop.setOrder_status(2);
                                                if (finalHold.status.getTag() == shop) {
                                                    finalHold.status.setText(Html.fromHtml("<font color=\"#FF8523\">已收货</font>"));
                                                    finalHold.status.setBackground(context.getResources().getDrawable(R.drawable.shape_order_status1));
                                                }
                                                Toast.makeText(context, "收货成功", Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (JSONException e) {
                                            // An unparseable reply is only logged; the order and
                                            // its button stay unchanged.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void chooseFalse() {
                                exitDialog.dismiss();
                            }
                        });
                        exitDialog.show();
                        exitDialog.goods();
                    } else {
                        // Same reply handling as the confirmed path, without the dialog.
                        OkHttpDownloadJsonUtil.downloadJson(context, Path.GoodsFinish(shop.getVid()), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                            @Override
                            public void onsendJson(String json) {
                                try {
                                    JSONObject object = new JSONObject(json);
                                    int status = object.optInt("status");
                                    if (status == 1) {
                                        shop.setOrder_status(2);
                                        if (finalHold.status.getTag() == shop) {
                                            finalHold.status.setText(Html.fromHtml("<font color=\"#FF8523\">已收货</font>"));
                                            finalHold.status.setBackground(context.getResources().getDrawable(R.drawable.shape_order_status1));
                                        }
                                        Toast.makeText(context, "收货成功", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }


                }
            }
        });

        return view;
    }

    /**
     * One per inflated row, carried in its tag; holds the seven child views that getView fills.
     */
    class ViewHold {
        ImageView iv;
        TextView title;
        TextView dingdan;
        TextView time;
        TextView wuliu;
        TextView status;
        TextView money;
    }
}
