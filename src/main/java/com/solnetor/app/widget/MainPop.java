/*
 * A popup that parses the JSON in UserBean.popjson into a PopBean and shows the sum of five money
 * fields. It lists the tasks as rows in a RecyclerView and passes row taps to a ClickListener.
 * showDown dims the activity window to 0.7 alpha before showing the popup, and dismiss sets it
 * back to 1. Both the row handler and the go button call clickListener, so setListener must be
 * called before the user taps. Positions passed to the listener follow the list order: task 4,
 * then 1, 2, 3, then the optional share row.
 */
package com.solnetor.app.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solnetor.app.PopBean;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.adapter.MainpopAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPop extends PopupWindow {

    @BindView(R.id.allprice)
    TextView allprice;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.go)
    TextView go;

    Activity mContext;

    public MainPop(Activity context) {
        this.mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_main, null);
        setContentView(inflate);
        // Binding must come before setData, which writes to allprice, recycler and go.
        ButterKnife.bind(this, inflate);
        setData();


        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能响应外部点击事件
        setFocusable(true);
        // Focusable together with outside-touchable lets the popup take focus and receive touches
        // outside its bounds.
        setOutsideTouchable(true);
        //刷新状态
        this.update();

    }

    public void showDown(View v) {
        //设置PopupWindow水平居中显示
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Dims the whole activity window while the popup is up. Only dismiss restores it.
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        this.setAnimationStyle(R.style.pop_animation);

        this.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void setData() {
        // Any money field that is not numeric makes parseDouble below throw.
        PopBean popBean = new Gson().fromJson(UserBean.popjson, PopBean.class);// 对象形式
        PopBean.DataBean bean = popBean.getData(); //获取bean对象

        // For example, 1.5, 2, 0, 3 and 0.5 add up to 7.0, shown as "7.0元".
        double allvalue = Double.parseDouble(bean.getMoney1())
                + Double.parseDouble(bean.getMoney2())
                + Double.parseDouble(bean.getMoney3())
                + Double.parseDouble(bean.getMoney4())
                + Double.parseDouble(bean.getSharemoney());

        allprice.setText(allvalue + "元");

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        final List<MainPopBean> list = new ArrayList<>();
        // Status 0 shows "未完成". Any other value shows "已完成".
        list.add(new MainPopBean(bean.getText4(), bean.getMoney4() + "", bean.getStatus4() == 0 ? "未完成" : "已完成"));
        list.add(new MainPopBean(bean.getText1(), bean.getMoney1() + "", bean.getStatus1() == 0 ? "未完成" : "已完成"));
        list.add(new MainPopBean(bean.getText2(), bean.getMoney2() + "", bean.getStatus2() == 0 ? "未完成" : "已完成"));
        list.add(new MainPopBean(bean.getText3(), bean.getMoney3() + "", bean.getStatus3() == 0 ? "未完成" : "已完成"));
        // The share row is added only when sharenum is nonzero. While jindu is below sharenum it
        // shows progress, for example 2 and 5 give "2/5". Otherwise it shows "已完成".
        if (bean.getSharenum() != 0)
            list.add(new MainPopBean("成功分享" + bean.getSharenum() + "次", bean.getSharemoney() + "", bean.getJindu() < bean.getSharenum() ? bean.getJindu() + "/" + bean.getSharenum() : "已完成"));
        MainpopAdapter adapter = new MainpopAdapter(list, mContext);
        recycler.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Passes the tapped row's index in the order the list was built.
                clickListener.onClick(position);

            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the index of the first row still "未完成". If none is left, nothing
                // happens. An unfinished share row shows "x/y" instead, so this loop never picks
                // it.
                for (int a = 0; a < list.size(); a++) {
                    if ("未完成".equals(list.get(a).getStatus())) {
                        clickListener.onClick(a);
                        return;
                    }
                }

            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss to undo the dimming applied in showDown.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);

    }


    public interface ClickListener {
        //点击事件
        void onClick(int position);
    }


    private ClickListener clickListener;

    //设置点击事件
    public void setListener(ClickListener Click) {
        this.clickListener = Click;
    }
}
