/*
 * Shows an update prompt that cannot be cancelled: it displays the "remark" extra or a default
 * text, plus a submit button. The button starts DownloadService, passing the "url" extra on as
 * "loadUrl", then switches the message to a downloading notice and hides itself. Touches outside
 * and key presses do not close the dialog.
 */
package com.calvirio.focus.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvirio.focus.R;
import com.calvirio.focus.service.DownloadService;

public class VersionDialogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_version_update);
        setFinishOnTouchOutside(false);

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Dialog width is three quarters of the full display width from the system metrics, so a
        // display 1080 pixels wide gives 810; the height wraps the content.
        int width = (int) (metrics.widthPixels * 0.75f);
        LinearLayout layout = this.findViewById(R.id.layout_dialog);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);

        final TextView tvMsg = this.findViewById(R.id.tv_dialog_msg);
        TextView tvTitle = this.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(this.getString(R.string.dialog_tip));
        String remark = getIntent().getStringExtra("remark");
        if (remark == null) {
            remark = this.getString(R.string.version_update_tip);
        }
        tvMsg.setText(remark);

        final Button btSubmit = this.findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(v -> {
            Intent intent = new Intent(VersionDialogActivity.this, DownloadService.class);
            // The url is copied as is, so a launch without it passes null.
            intent.putExtra("loadUrl", VersionDialogActivity.this.getIntent().getStringExtra("url"));
            VersionDialogActivity.this.startService(intent);
            tvMsg.setText(VersionDialogActivity.this.getString(R.string.text_downloading));
            // Hiding the button keeps later taps from starting the service again.
            btSubmit.setVisibility(View.GONE);
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key press it receives, back included.
        return true;
    }
}
