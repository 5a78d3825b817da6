package com.evnovo.bilibili.ui.howtouse;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;

import base.BaseActivity;

/**
 * Shows how to use the app. Once shown, MainActivity no longer opens it at start.
 */
public class HowToUseActivity extends BaseActivity {

    public TextView instructionsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instructionsText = new TextView(this);
        instructionsText.setText(R.string.how_to_use_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(instructionsText);
        setContentView(scrollView);
        UserModel.getIntance().setFirst(false);
    }
}
