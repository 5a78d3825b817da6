package com.evnovo.bilibili.ui.howtouse;

import android.os.Bundle;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;

import base.BaseActivity;

/**
 * Shows how to use the app. Once shown, MainActivity no longer opens it at start.
 */
public class HowToUseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextContent(R.string.how_to_use_text);
        UserModel.getIntance().setFirst(false);
    }
}
