/*
 * Shows the raw text of a scanned code that the router could not open. The start helper stores the
 * text in the launch bundle under the ScanText key, and setContentView reads it back into the text
 * field.
 */
package common.utils.activity.barcode;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityLauncher;
import com.bravero.resources.R;
import common.utils.widget.base.BaseToolbarActivity;

public class TextScanResultActivity extends BaseToolbarActivity {

    public static void start(Context context, String text) {
        Bundle argument = new Bundle();
        // This key must match the one read in setContentView, or the screen shows nothing.
        argument.putString("ScanText", text);
        ActivityLauncher.launch(context, TextScanResultActivity.class, argument);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_scan_result_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("扫描结果");
        toolbar.setNavigationOnClickListener(ResultBackClickListener.create(TextScanResultActivity.this));
        TextView textView = (TextView) findViewById(R.id.et_text);
        if (getIntent() != null) {
            // If the extra is absent, getStringExtra returns null and the field stays empty.
            textView.setText(getIntent().getStringExtra("ScanText"));
        }
    }
}
