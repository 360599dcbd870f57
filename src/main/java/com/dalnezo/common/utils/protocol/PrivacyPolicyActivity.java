/*
 * Builds a screen in code: a title made of the cp name and the page name, over a scrolling text
 * view filled with an HTML asset. Html.fromHtml renders the asset's markup as styled text.
 */
package com.dalnezo.common.utils.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.sdk.ad.PrivacyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows the agreement page that extra "clickAct" names: "UA" the user agreement, "PP" the privacy
 * policy, both plain pages in assets.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than "UA", including a missing extra, shows the privacy policy.
        boolean userAgreement = "UA".equals(getIntent().getStringExtra("clickAct"));
        String title = userAgreement ? "用户协议" : "隐私政策";
        String asset = userAgreement ? "UserAgreement.html" : "PrivacyPolicy.html";
        // Converts 16dp to pixels; for example, a density of 2.0 gives 32 pixels of padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(this);
        titleView.setTextSize(20);
        titleView.setText(PrivacyManager.getInstance().getCpName() + " " + title);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(this);
        TextView content = new TextView(this);
        content.setText(Html.fromHtml(readAsset(asset)));
        scroll.addView(content);
        // Height 0 with weight 1 makes the scroll view take all the space left below the title.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private String readAsset(String name) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; buf is never empty,
            // so 0 cannot occur.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decodes only after all bytes are gathered, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LogUtil.e("PrivacyPolicyActivity", "cannot read " + name + ": " + e);
            // On a read failure the page shows only the title, over empty text.
            return "";
        }
    }
}
