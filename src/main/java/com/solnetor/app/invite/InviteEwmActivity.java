/*
 * Fills the face-to-face invite screen once, in onCreate, from the signed-in user's fields in
 * UserBean: nickname, id, round avatar, and a QR code of the share link built from Config.ym and
 * the uid. If Util.encodeAsBitmap cannot encode the link it returns null, and the code image stays
 * empty.
 */
package com.solnetor.app.invite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solnetor.app.R;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.Util;

/**
 * Face-to-face invite page: the user's avatar, nickname and id over the QR code of the user's
 * share link (the same link the invite popup of the My tab draws).
 */
public class InviteEwmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_invite_ewm);
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and goes back to the one that opened it.
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_nc)).setText(UserBean.nickname);
        ((TextView) findViewById(R.id.userid)).setText("ID:" + UserBean.uid);
        // Glide loads the avatar in the background; CircleCrop draws it as a circle.
        Glide.with(this).load(Path.img(UserBean.headimg))
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into((ImageView) findViewById(R.id.iv_head));
        ((ImageView) findViewById(R.id.iv_ewm))
                .setImageBitmap(Util.encodeAsBitmap(Path.SHAREURL("http://" + Config.ym, UserBean.uid)));
    }
}
