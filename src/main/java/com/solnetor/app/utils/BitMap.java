/*
 * Downloads images over HTTP into Bitmaps, optionally re-encoding them as JPEG under a byte limit,
 * and supplies a Thread subclass that runs one pluggable callback. Both fetch methods read the
 * whole response body with inputStreamToByte, decode it, and fall back to the app's logo resource
 * when no bytes come back. getCompressedBitmapFromUrl first passes the decoded image through
 * compressByQuality, which binary-searches the JPEG quality and recycles its input.
 */
package com.solnetor.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solnetor.app.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

public class BitMap {

    /**
     * The listener runs on this thread and must be added before start(), because run reads the
     * field once.
     */
    public static class CustomThread extends Thread {
        private Listener listener;

        @Override
        public void run() {
            super.run();
            if (listener != null){
                listener.run();
            }
        }
        /**
         * This only sets the interrupt flag, so the listener's code must check it to stop early.
         */
        public void cancel(){
            interrupt();
        }

        public void addListener(Listener listener){
            this.listener = listener;
        }

        public static interface Listener{
            public void run();
        }

    }

    /**
     * Blocks on network I/O, so it belongs off the main thread. Returns null for a malformed URL,
     * a connection failure, or bytes that do not decode.
     */
    public static Bitmap getBitmapFromUrl(Context context, final String url) {
        java.net.URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new java.net.URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileURL
                    .openConnection();
            InputStream is;
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                is = null;
            }
            // On a non-200 status, is is null, so the read inside inputStreamToByte throws; the
            // exception is caught there and null is returned, which leads to the logo below.
            byte[] data = inputStreamToByte(is);
            conn.disconnect();

            if (data != null && data.length > 0) {
                bitmap = BitmapFactory
                        .decodeByteArray(data, 0, data.length);

            } else {
                bitmap = BitmapFactory
                        .decodeResource(context.getResources(), R.mipmap.logo);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public  static Bitmap getCompressedBitmapFromUrl(Context context, final String url) {
        java.net.URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new java.net.URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileURL
                    .openConnection();
            InputStream is;
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                is = null;
            }
            byte[] data = inputStreamToByte(is);
            conn.disconnect();

            if (data != null && data.length > 0) {
                Bitmap temp = BitmapFactory
                        .decodeByteArray(data, 0, data.length);
                if (temp != null) { // null: not a picture
                    // The re-encode recycles temp, so temp must not be used after this line.
                    data = compressByQuality(temp, 100 * 1024, true); // 100 KB
                    bitmap = BitmapFactory
                            .decodeByteArray(data, 0, data.length);
                }


            } else {
                bitmap = BitmapFactory
                        .decodeResource(context.getResources(), R.mipmap.logo);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            // Reads one byte per call. Any exception, including a null stream, is caught and gives
            // null rather than a partial array.
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] compressByQuality(Bitmap image, long maxSize, boolean img_recycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        int midoptions = 0;
        // The search runs only when the quality-100 output exceeds maxSize; otherwise those bytes
        // are returned. If quality 0 is still at or above maxSize, the quality-0 bytes are
        // returned.
        if (baos.size() > maxSize){
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, midoptions, baos);
            int size = baos.size();
            if (size < maxSize){
                // 二分查找满足大小的压缩质量
                int temp = 0;
                // With bounds 0 and 100: temp 50 too large sets options to 49, then temp 24 small
                // enough sets midoptions to 25, and so on until midoptions reaches options or a
                // size equals maxSize exactly.
                while (midoptions < options){
                    temp = (midoptions + options) / 2;
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, temp, baos);
                    size = baos.size();
                    if (size == maxSize) {
                        break;
                    }
                    if (size > maxSize) {
                        options = temp - 1;
                    } else {
                        midoptions = temp + 1;
                    }
                }
                // When the last step lowered the upper bound, baos holds an oversized result, so
                // the image is encoded again at the lower bound, midoptions.
                if (options == temp - 1){
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, midoptions, baos);
                }
            }
        }
        byte[] result = baos.toByteArray();
        // After recycling, the caller's Bitmap can no longer be drawn or compressed.
        if (img_recycle) { // 如果需要，回收位图
            if (!image.isRecycled()) {
                image.recycle();
            }
        }
        return result;
    }

}
