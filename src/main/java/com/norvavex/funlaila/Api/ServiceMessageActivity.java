/*
 * Screen that loads the server's api/ServiceMessage page into its WebView, with a title and a back
 * button.
 */
package com.norvavex.funlaila.Api;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvavex.funlaila.Base.BaseAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;

/**
 * Shows the server's service message page in a WebView.
 */
public class ServiceMessageActivity extends BaseAC {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_service_message);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login_service_message);
        findViewById(R.id.FL_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the activity from ActivityUtil's list before finishing it, so a later
                // finishAllActivity does not touch it.
                ActivityUtil.getInstance().finishThisActivity(ServiceMessageActivity.this);
            }
        });
        ((WebView) findViewById(R.id.webView)).loadUrl(UrlUtils.APP_BASE_URL + "api/ServiceMessage");
    }
}
