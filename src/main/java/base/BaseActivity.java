package base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnovo.bilibili.MyApplication;
import com.evnovo.bilibili.bean.UserModel;

import download.LanguageHelper;

/**
 * Base of the app's screens: tracks the activity, applies the stored language before the
 * subclass sets its content, and keeps a link shared into the app (ACTION_SEND text) for
 * MainActivity to pick up on resume.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().pushActivity(this);
        LanguageHelper.setLanguage2(this, UserModel.getIntance().getLanguage());
        saveSharedText(getIntent());
    }

    /**
     * A screen of scrolling text.
     */
    public final void setTextContent(int textId) {
        TextView text = new TextView(this);
        text.setText(textId);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }

    public final void saveSharedText(Intent intent) {
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())
                && "text/plain".equals(intent.getType())) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!TextUtils.isEmpty(text)) {
                UserModel.getIntance().setShareUrl(text);
            }
        }
    }
}
