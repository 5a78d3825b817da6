/*
 * Displays the privacy policy string as scrolling text, after BaseActivity's tracking, language
 * and shared-text steps.
 */
package com.evnovo.bilibili.ui;

import android.os.Bundle;

import com.evnovo.bilibili.R;

import base.BaseActivity;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextContent(R.string.privacy_policy_text);
    }
}
