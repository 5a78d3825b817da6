package com.evnovo.bilibili.ui;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnovo.bilibili.R;

import base.BaseActivity;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    public TextView policyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        policyText = new TextView(this);
        policyText.setText(R.string.privacy_policy_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policyText);
        setContentView(scrollView);
    }
}
