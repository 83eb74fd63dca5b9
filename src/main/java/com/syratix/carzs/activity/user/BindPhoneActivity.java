/*
 * Screen for binding a phone number. It inflates activity_bindphone, titles itself with the myInfo
 * string and binds the phone, code, get-code button, loading icon, bind button and skip text into
 * fields, but it attaches no listeners and sends no requests.
 */
package com.syratix.carzs.activity.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;

public class BindPhoneActivity extends HttpActivity {
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.getCode)
    Button getCode;
    @Bind(R.id.getCodingIcon)
    ImageView getCodingIcon;
    @Bind(R.id.bindPhone)
    Button bindPhone;
    @Bind(R.id.jumpBind)
    TextView jumpBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        setTitle(getString(R.string.myInfo));
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
