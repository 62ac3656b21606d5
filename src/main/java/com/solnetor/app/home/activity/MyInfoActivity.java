/*
 * 个人信息: shows the avatar and nickname. The nickname is edited in EditNickNameDialog and saved
 * through Path.personal_xiu; a new avatar is taken with the camera or picked from the gallery
 * (PhotoDialog) and uploaded to Path.avatarUpload as a multipart POST. Both are kept in UserBean
 * and the preferences.
 */
package com.solnetor.app.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.dialog.EditNickNameDialog;
import com.solnetor.app.home.dialog.PhotoDialog;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyInfoActivity extends Activity {

    /**
     * These request codes tell onActivityResult which picker is returning, and any other code is
     * ignored there.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;

    private ImageView ivHead;
    private TextView tvNickname;
    /**
     * Both dialogs are created once in onCreate and reused on every tap.
     */
    private PhotoDialog mPhotoDialog;
    private EditNickNameDialog mNameDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.top_title)).setText("个人信息");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvNickname.setText(UserBean.nickname);
        showHead();

        mPhotoDialog = new PhotoDialog(this);
        mPhotoDialog.setPhotoListener(new PhotoDialog.PhotoListener() {
            @Override
            public void chooseCamera() {
                mPhotoDialog.dismiss();
                // No EXTRA_OUTPUT is passed, so the camera returns only the small bitmap that
                // onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }

            @Override
            public void choosePhoto() {
                mPhotoDialog.dismiss();
                // Opens the gallery picker on external images. The chosen item's content Uri comes
                // back in data.getData().
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PHOTO);
            }

            @Override
            public void chooseClose() {
                mPhotoDialog.dismiss();
            }
        });
        mNameDialog = new EditNickNameDialog(this);
        mNameDialog.setListener(new EditNickNameDialog.EditListener() {
            @Override
            public void edittrue(String name) {
                // A name made only of spaces is rejected, and the dialog stays open. Otherwise the
                // trimmed name is sent.
                if (name.trim().isEmpty()) {
                    Toast.makeText(MyInfoActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    editName(name.trim());
                }
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.top_back:
                        finish();
                        break;
                    case R.id.ll_head:
                        mPhotoDialog.show();
                        break;
                    case R.id.ll_nickname:
                        mNameDialog.showName(UserBean.nickname);
                        break;
                }
            }
        };
        findViewById(R.id.top_back).setOnClickListener(listener);
        findViewById(R.id.ll_head).setOnClickListener(listener);
        findViewById(R.id.ll_nickname).setOnClickListener(listener);
    }

    /**
     * Same rule as the My tab: a value starting with "http" is a full URL, anything else a path
     * under Path.BASE_URL.
     */
    private void showHead() {
        // For example, a relative value such as "avatar/1.jpg" becomes Path.BASE_URL +
        // "avatar/1.jpg". A value starting with "http" is loaded as is.
        String url = UserBean.headimg.startsWith("http") ? UserBean.headimg : Path.BASE_URL + UserBean.headimg;
        // Glide crops the image to a circle and shows R.mipmap.head while loading and when loading
        // fails.
        Glide.with(this).load(url)
                .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.mipmap.head).error(R.mipmap.head))
                .into(ivHead);
    }

    private void editName(final String name) {
        // Uri.encode escapes spaces, non-ASCII characters and '&' in the nickname, so these cannot
        // break the query string.
        String url = Path.personal_xiu + "?uid=" + UserBean.uid + "&nickname=" + Uri.encode(name);
        OkHttpDownloadJsonUtil.downloadJson(this, url, new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String s) {
                JSONObject json = BindingPhoneActivity.parse(MyInfoActivity.this, s);
                // Name, preference, label and dialog change only on status 1. On failure the
                // dialog stays open with the typed text.
                if (json != null && json.optInt("status") == 1) {
                    UserBean.nickname = name;
                    SharedPreferencesUtils.setParam(MyInfoActivity.this, "nickname", name);
                    tvNickname.setText(name);
                    mNameDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result returns without a message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (requestCode == REQUEST_CAMERA) {
                // Without EXTRA_OUTPUT the camera hands back a small bitmap in "data".
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (requestCode == REQUEST_PHOTO) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buf = new byte[8192];
                // Copies the picked image in 8 KB chunks until read returns -1, so the whole file
                // goes into the upload.
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            } else {
                // An unknown request code exits before anything is uploaded.
                return;
            }
            avatarUpload(out.toByteArray());
        } catch (Exception e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POSTs the image as multipart form data: "uid" and the image in "file". The answer is
     * {"status":1,"info":"...","data":{"avatar":"path or url"}}.
     */
    private void avatarUpload(byte[] image) {
        // The form has two parts: the user id as text, and the JPEG bytes named avatar.jpg.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", UserBean.uid + "")
                .addFormDataPart("file", "avatar.jpg", RequestBody.create(MediaType.parse("image/jpeg"), image))
                .build();
        // Each upload builds a new OkHttpClient. enqueue runs these callbacks off the main thread,
        // so both paths pass through onAvatar, which switches to the UI thread.
        new OkHttpClient().newCall(new Request.Builder().url(Path.avatarUpload).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is turned into the "1" marker, so parse shows the network
                // error.
                onAvatar("1");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP code is turned into the "2" marker. The body is read before
                // close, because it cannot be read after.
                String s = response.isSuccessful() ? response.body().string() : "2";
                response.close();
                onAvatar(s);
            }
        });
    }

    private void onAvatar(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = BindingPhoneActivity.parse(MyInfoActivity.this, s);
                JSONObject data = json == null ? null : json.optJSONObject("data");
                // Both a "data" object and status 1 are needed. A missing "avatar" key stores an
                // empty string, because optString returns "" for it.
                if (data != null && json.optInt("status") == 1) {
                    UserBean.headimg = data.optString("avatar");
                    SharedPreferencesUtils.setParam(MyInfoActivity.this, "headimg", UserBean.headimg);
                    // Reloads the avatar through the same URL rule that is used at startup.
                    showHead();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
