/*
 * Reads three delivery fields on submit and, once all are filled, opens the pay screen with them
 * plus the gid and price this screen was started with. It does not finish itself, so going back
 * from the pay screen returns to the filled form.
 */
package com.solnetor.app.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;

/**
 * 收货地址: takes the delivery name, phone and address for a goods, then opens PayVIPActivity with
 * the goods' gid and price.
 */
public class AddAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ImmersionBar.with(this).statusBarView(R.id.bar_0_view).init();
        // Final so the submit listener below can read them.
        final EditText name = findViewById(R.id.et_name);
        final EditText phone = findViewById(R.id.et_phone);
        final EditText address = findViewById(R.id.et_address);
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field of only spaces counts as empty.
                String nameText = name.getText().toString().trim();
                String phoneText = phone.getText().toString().trim();
                String addressText = address.getText().toString().trim();
                if (nameText.isEmpty() || phoneText.isEmpty() || addressText.isEmpty()) {
                    Toast.makeText(AddAddressActivity.this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the caller passed no gid or price, 0 and 0.0 are forwarded as they are;
                // nothing here checks them.
                startActivity(new Intent(AddAddressActivity.this, PayVIPActivity.class)
                        .putExtra("gid", getIntent().getIntExtra("gid", 0))
                        .putExtra("price", getIntent().getDoubleExtra("price", 0.0))
                        .putExtra("name", nameText).putExtra("phone", phoneText).putExtra("address", addressText));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
