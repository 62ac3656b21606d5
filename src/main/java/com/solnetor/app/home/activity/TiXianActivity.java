/*
 * Shows the user's balance, offers six fixed withdrawal amounts in a grid and two payout channels,
 * and sends a cash-out request for the chosen amount. onCreate builds the amount list and stores
 * the first option in money. The grid adapter rewrites money whenever another cell is tapped, and
 * the commit button reads it. After a withdrawal reply that has a status, and on every onResume,
 * loadBalance refetches the income record and writes the balance and gao back into the UserBean
 * statics and the balance label. The downloader reports a network failure by passing the string
 * "1" or "2" instead of JSON.
 */
package com.solnetor.app.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.bean.InCome;
import com.solnetor.app.home.bean.TX;
import com.solnetor.app.home.dialog.CopyWxDialog;
import com.solnetor.app.home.dialog.SignDialog;
import com.solnetor.app.home.dialog.TiTimeDialog;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.widget.JDAdverView;
import com.solnetor.app.widget.JDViewAdapter;
import com.solnetor.app.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianActivity extends AppCompatActivity {
    @BindView(R.id.tv_ti_record)
    TextView tvTiRecord;
    @BindView(R.id.top_back)
    ImageButton topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_commit)
    ImageView ivCommit;
    @BindView(R.id.et_zfb)
    EditText etZfb;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.wx)
    RadioButton wx;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.bangding)
    LinearLayout bd;
    @BindView(R.id.tv_bd)
    TextView tv_bd;
    @BindView(R.id.ts)
    TextView ts;
    @BindView(R.id.tv_kf)
    TextView tvKf;
    @BindView(R.id.kfwx)
    TextView kfwx;
    /**
     * Option list shared with the adapter; the adapter flips the check flags on these same
     * objects, so it is the single source of the selection.
     */
    private List<TiXianM> mMList;
    /**
     * Selected amount as a numeric string with the trailing unit character removed, e.g. "50元"
     * becomes "50"; parsed with Double.parseDouble on commit.
     */
    private String money;
    private SignDialog dialog;
    /**
     * When true, both the commit button and the bind row open the binding dialog instead of
     * submitting.
     */
    boolean flag = false;
    String kefu = "";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        ButterKnife.bind(this);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).
                statusBarDarkFont(true, 0.2f).init();
        topTitle.setText("余额提现");
        ts.setSelected(true);
        // Shows the balance cached in UserBean until onResume's loadBalance replaces it with a fresh
        // value.
        tvMoney.setText(UserBean.balance + "");
        // Runs before setListener registers the checked-change listener, so the hint is not
        // updated for this default choice.
        wx.setChecked(true);
        tvKf.setText("客服微信：" + UserBean.servicewx);
        setListener();
        OkHttpDownloadJsonUtil.downloadJson(this, Path.TX(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try { // the withdrawal ticker; "1"/"2" (no answer) or bad JSON leave it empty
                    ((JDAdverView) findViewById(R.id.jdadver)).setAdapter(new JDViewAdapter(Glide.with(TiXianActivity.this), new Gson().fromJson(json, TX.class).getData()));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

        mMList = MoneyList();
        // MoneyList always returns six entries with the first one checked, so index 0 exists and
        // matches the highlighted cell; "10元" gives money "10".
        money = mMList.get(0).getMoney().substring(0, mMList.get(0).getMoney().length() - 1);
        gridView.setAdapter(new TiXianAdapter(this, mMList));

        // One SignDialog instance is reused by both the bind row and the commit button.
        dialog = new SignDialog(this);
        dialog.setListener(new SignDialog.SignListener() {
            @Override
            public void checktrue() {
                dialog.dismiss();
                // Copies a fixed account string, not UserBean.servicewx, then confirms with a
                // toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("example_wx");
                Toast.makeText(TiXianActivity.this, "客服号复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    dialog.show();
                    dialog.showImg(R.mipmap.dialog_tx);
                    dialog.showTX("绑定微信公众号",
                            "微信搜索和关注公众号,绑定后即可进行提现<br>" +
                                    "<font color='#149CF3'>示例公众号(example_wx)</font>");
                }
            }
        });
    }

    private void setListener() {
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    dialog.show();
                    dialog.showImg(R.mipmap.dialog_tx);
                    dialog.showTX("绑定微信公众号",
                            "微信搜索和关注公众号,绑定后即可进行提现<br>" +
                                    "<font color='#149CF3'>示例公众号(example_wx)</font>");
                } else {
                    // Compares as doubles; e.g. money "50" with balance "30.5" only shows the
                    // toast and sends nothing.
                    if (Double.parseDouble(money) > Double.parseDouble(UserBean.balance)) {
                        Toast.makeText(TiXianActivity.this, "提现金额不得大于当前余额", Toast.LENGTH_SHORT).show();
                    } else {
                        // The same EditText holds either account; the prefix tells the server
                        // which channel it is. If neither radio is checked, nothing is sent.
                        if (alipay.isChecked()) {
                            tixian("支付宝：" + etZfb.getText().toString(), money);
                        } else if (wx.isChecked()) {
                            tixian("微信：" + etZfb.getText().toString(), money);
                        }
                    }
                }
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the hint changes; text already typed stays in the field when the channel
                // switches.
                switch (checkedId) {
                    case R.id.alipay: {
                        etZfb.setHint("请输入支付宝账号");
                        break;
                    }
                    case R.id.wx: {
                        etZfb.setHint("请输入微信号");
                        break;

                    }
                }
            }
        });

        tvTiRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TiXianActivity.this, TiXianRecordActivity.class));
            }
        });

        kfwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the service handle to the clipboard first, then offers to open the
                // external chat app through CopyWxDialog.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(UserBean.servicewx);
                final CopyWxDialog copyWxDialog = new CopyWxDialog(TiXianActivity.this);
                copyWxDialog.setListener(new CopyWxDialog.CopyListener() {
                    @Override
                    public void istrue() {
                        // Explicit component launch of the app's main launcher activity; NEW_TASK
                        // starts it in its own task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                        copyWxDialog.dismiss();
                    }

                    @Override
                    public void isfalse() {
                        copyWxDialog.dismiss();
                    }
                });
                copyWxDialog.show();
            }
        });
    }

    /**
     * Sends the cash-out request built by Path.sqDrawcash from uid, amount and the prefixed
     * account string; the reply is handled on the callback.
     */
    private void tixian(String account, String money) {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.sqDrawcash(UserBean.uid, money, account), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // "1" and "2" are the downloader's failure markers, not JSON, so they are checked
                // before parsing.
                if ("1".equals(json) || "2".equals(json)) {
                    Toast.makeText(TiXianActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject(json);
                        // A reply with no status field is ignored and the balance is not
                        // refreshed.
                        if (object.has("status")) {
                            // Status 1 copies the service handle and shows the server's info text
                            // in CopyWxDialog; any other status shows info in TiTimeDialog.
                            if (object.getInt("status") == 1) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(UserBean.servicewx);
                                final CopyWxDialog copyWxDialog = new CopyWxDialog(TiXianActivity.this);
                                copyWxDialog.setListener(new CopyWxDialog.CopyListener() {
                                    @Override
                                    public void istrue() {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                                "com.tencent.mm.ui.LauncherUI");
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                        copyWxDialog.dismiss();
                                    }

                                    @Override
                                    public void isfalse() {
                                        copyWxDialog.dismiss();
                                    }
                                });
                                copyWxDialog.showText(object.getString("info"));
                            } else {
                                new TiTimeDialog(TiXianActivity.this).showText(object.getString("info"));
                            }
                            // Refreshes the balance after either outcome, because a request that
                            // the server accepted changes it.
                            loadBalance();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Fetches the income record via Path.INCOMELIST and updates the balance label and the shared
     * UserBean values.
     */
    private void loadBalance() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.INCOMELIST(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onsendJson(String json) {
                if ("1".equals(json) || "2".equals(json)) {
                    Toast.makeText(TiXianActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Any failure here, such as bad JSON or a null data object, falls to the
                        // catch and shows a data-error toast.
                        InCome income = new Gson().fromJson(json, InCome.class);
                        UserBean.balance = income.getData().getBalance() + "";
                        tvMoney.setText(UserBean.balance + "");
                        // gao decides the amount tiers, but MoneyList runs only in onCreate, so a
                        // changed value affects the grid only when the screen is next created.
                        UserBean.gao = income.getData().getGaotype();
                    } catch (Exception e1) {
                        Toast.makeText(TiXianActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Builds the six amount options; the labels keep the unit suffix, and id runs from 1 to 6.
     */
    private List<TiXianM> MoneyList() {
        List<TiXianM> mList = new ArrayList<>();
        // With gao > 0, the first option is a fixed 10. Otherwise it comes from the stored
        // "cashmoney" preference, so with no stored value the label is "2元" and money becomes "2".
        if (UserBean.gao > 0) {
            mList.add(new TiXianM(1, "10元", true));
            mList.add(new TiXianM(2, "50元", false));
            mList.add(new TiXianM(3, "100元", false));
            mList.add(new TiXianM(4, "200元", false));
            mList.add(new TiXianM(5, "300元", false));
            mList.add(new TiXianM(6, "500元", false));
        } else {
            mList.add(new TiXianM(1, (String) SharedPreferencesUtils.getParam(this, "cashmoney", "2") + "元", true));
            mList.add(new TiXianM(2, "10元", false));
            mList.add(new TiXianM(3, "50元", false));
            mList.add(new TiXianM(4, "100元", false));
            mList.add(new TiXianM(5, "200元", false));
            mList.add(new TiXianM(6, "300元", false));
        }
        return mList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first display, so the balance is refetched each time
        // the screen returns to the foreground.
        loadBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar settings applied in onCreate.
        ImmersionBar.with(this).destroy();
    }

    /**
     * One grid option: money is the display label including the unit, and check marks the single
     * selected cell.
     */
    class TiXianM {
        private int id;
        private String money;
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public TiXianM() {
        }

        public TiXianM(int id, String money, boolean check) {
            this.id = id;
            this.money = money;
            this.check = check;
        }
    }

    /**
     * Grid adapter over the same list as mMList; taps update both the highlight and the activity's
     * money field.
     */
    private class TiXianAdapter extends BaseAdapter {
        private Context mContext;
        private List<TiXianM> datas;

        public TiXianAdapter(Context mContext, List<TiXianM> datas) {
            this.mContext = mContext;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id; the TiXianM id is not used here.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the root's layout params from the XML are not
                // applied; the holder is cached in the tag for recycled views.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_tixian, null);
                holder.iv_type = (ImageView) view.findViewById(R.id.iv_type);
                holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_money.setText(datas.get(i).getMoney());
            if (datas.get(i).isCheck()) {
                holder.iv_type.setImageResource(R.mipmap.bg_select_true);
            } else {
                holder.iv_type.setImageResource(R.mipmap.bg_select_false);
            }

            // The listener is reattached on every getView because recycled views would otherwise
            // keep a stale position captured in i.
            holder.iv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag, then sets one, so exactly one option is checked after any
                    // tap.
                    for (int j = 0; j < datas.size(); j++) {
                        datas.get(j).setCheck(false);
                    }

                    datas.get(i).setCheck(true);
                    notifyDataSetChanged();
                    // Strips the unit character in the same way as onCreate, e.g. "200元" becomes
                    // "200", and writes the result into the outer activity's money.
                    money = datas.get(i).getMoney().substring(0, datas.get(i).getMoney().length() - 1);
                }
            });
            return view;
        }

        class ViewHolder {
            public ImageView iv_type;
            public TextView tv_money;
        }
    }
}
