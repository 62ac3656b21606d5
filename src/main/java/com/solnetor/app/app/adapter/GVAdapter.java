/*
 * Builds the rows of a task grid from a list of CustomObject items, plus two standalone bitmap
 * helpers. getView inflates a row or reuses a recycled one, and keeps the row's child views in a
 * ViewHolder stored as the view's tag. It then fills the row from the item's AppSummaryObject and
 * loads the icon with Glide. Both prices come from getTotalPoints scaled by the percentage strings
 * in UserBean. blurBitmap blurs a bitmap with RenderScript, and getLocalOrNetBitmap downloads and
 * decodes an image from a URL; neither is called by the adapter itself.
 */
package com.solnetor.app.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solnetor.app.R;
import com.solnetor.app.app.bean.CustomObject;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.utils.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import ads.core.os.df.AppExtraTaskObject;
import ads.core.os.df.AppExtraTaskObjectList;
import ads.core.os.df.AppSummaryObject;

public class GVAdapter extends BaseAdapter {
    private List<CustomObject> mCustomObjectList;
    private final LayoutInflater inflater;
    private Context mContext;
    private int type;
    /**
     * The list is kept by reference, so later changes to it show up after the adapter is told to
     * refresh.
     */
    public GVAdapter(List<CustomObject> mCustomObjectList, Context mContext,int type) {
        this.mCustomObjectList = mCustomObjectList;
        this.mContext = mContext;
        this.type = type;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mCustomObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustomObjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("CheckResult")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View tempView;
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle. Caching the holder in the
        // tag lets reused rows skip findViewById.
        if (convertView == null) {
            tempView = inflater.inflate(R.layout.adapter_gv_task, null);
            holder = new ViewHolder();
            holder.app_icon = (ImageView) tempView.findViewById(R.id.gv_iv);
            holder.app_name = (TextView) tempView.findViewById(R.id.gv_title);
            holder.app_points = (TextView) tempView.findViewById(R.id.gv_price);
            holder.vipdivide = (TextView) tempView.findViewById(R.id.vipdivide);
            holder.intro = (TextView) tempView.findViewById(R.id.intro);
            tempView.setTag(holder);
        } else {
            tempView = convertView;
            holder = (ViewHolder) tempView.getTag();
        }

        CustomObject customObject = mCustomObjectList.get(position);
        final AppSummaryObject summary = customObject.getAppSummaryObject();

        // The icon gets corners rounded by 15 pixels, and the logo mipmap is shown if Glide fails
        // to load it.
        RequestOptions options=new RequestOptions();
        options.transform(new RoundedCorners(15))
                .error(R.mipmap.logo);
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state. INVISIBLE keeps the icon's space so the row layout does not shift.
        if (customObject.getAppicon()==null){
            holder.app_icon.setVisibility(View.INVISIBLE);
        }else {
            holder.app_icon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(customObject.getAppicon()).apply(options).into(holder.app_icon);
        }

        holder.vipdivide.setVisibility(View.VISIBLE);
        holder.app_name.setText(summary.getAppName());
        // The divide strings are percentages: with 150 total points and divide "60", this gives
        // 150*60/100 = 90.0, and "90.0" is handed to Util.Sub. A value that is not numeric makes
        // parseDouble throw out of getView.
        holder.app_points.setText("¥"+Util.Sub(getTotalPoints(summary)*Double.parseDouble(UserBean.divide)/100+"")+"/任务");
        // The VIP rate adds both percentages: with vipdivide "10" and divide "60", the rate is 70,
        // so 150 points give 105.0.
        double vipRate=Double.parseDouble(UserBean.vipdivide)+Double.parseDouble(UserBean.divide);
        holder.vipdivide.setText(Util.Sub( getTotalPoints(summary)*vipRate/100+"")+"元");
        holder.intro.setText(customObject.getAppSummaryObject().getAdSlogan());
        return tempView;
    }

    /**
     * Starts from the base points and adds the extra tasks whose status is 0 or 1; a null or empty
     * extra list returns the base points alone.
     */
    private int getTotalPoints(AppSummaryObject object) {
        int totalPoints = object.getPoints();
        AppExtraTaskObjectList extraTaskList = object.getExtraTaskList();
        if (extraTaskList != null && extraTaskList.size() > 0) {
            for (int i = 0; i < extraTaskList.size(); i++) {
                AppExtraTaskObject extraTask = extraTaskList.get(i);

                // For example, base 100 plus extras of 50 (status 0) and 30 (status 2) gives 150,
                // because the status-2 task is skipped.
                if (extraTask.getStatus() == 0 || extraTask.getStatus() == 1) {
                    totalPoints += extraTask.getPoints();
                }
            }
        }
        return totalPoints;
    }





    /**
     * The blurred result is always 50x50, whatever the input size. The input bitmap is recycled,
     * so callers must not draw or reuse it afterwards. A radius of 25 is the largest
     * ScriptIntrinsicBlur accepts.
     */
    public Bitmap blurBitmap(Bitmap bitmap) {

        // Create an empty 50x50 output bitmap for the blurred result
        Bitmap outBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(mContext);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        // Set the radius of the blur
        blurScript.setRadius(25f);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        // recycle the original bitmap
        bitmap.recycle();

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();
        return outBitmap;
    }

    /**
     * 根据链接获取图片
     * @param url 链接
     * @return 一个bitmap图片
     */
    public Bitmap getLocalOrNetBitmap(String url) {
        // Reads the whole response into memory in 1024-byte chunks and then decodes it. It returns
        // null when the URL is malformed, the read fails, or the bytes are not a decodable image.
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try{
            URL mURL = new URL(url);
            in = new BufferedInputStream(mURL.openStream(),1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream,1024);
            byte[] b = new byte[1024];
            int read;
            // read returns -1 at end of stream, and only the first read bytes of each chunk are
            // written.
            while ((read = in.read(b)) != -1){
                out.write(b,0,read);
            }
            // Flushing pushes the last buffered bytes into dataStream; without it, toByteArray
            // could miss up to 1024 trailing bytes.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try {
                if (in != null) in.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Holds a row's child views so each bind looks them up once.
     */
    private static class ViewHolder {
        TextView app_name;
        TextView app_points;
        TextView vipdivide;
        TextView  intro;
        ImageView app_icon;
        ImageView ivvip;
    }
}
