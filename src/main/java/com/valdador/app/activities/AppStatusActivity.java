/*
 * Shows the current app status on one screen. It reads a status id and a message from
 * AppStatusHelper and maps the id to a title string and a drawable. The up arrow and the back key
 * both just close the screen.
 */
package com.valdador.app.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.managers.AppStatusHelper;

/**
 * This activity shows the app status title, message and image
 */
public class AppStatusActivity extends BaseActivity {

    @BindView(R.id.status_image)
    ImageView statusImage;
    @BindView(R.id.status_title)
    TextView statusTitle;
    @BindView(R.id.status_message)
    TextView statusMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_status);
        ButterKnife.bind(this);

        setupActionBar();

        // The id arrives as a double and is cast to int for both lookups, so a value of 2.0
        // selects entry 2.
        final double statusId = AppStatusHelper.getStatusId();
        // Turns each literal backslash-n pair in the stored text into the platform line separator.
        // For example, the text "Closed\nTry later" is shown on two lines.
        final String message = AppStatusHelper.getStatusMessage(this).replace("\\n", System.getProperty("line.separator"));
        statusTitle.setText(AppStatusHelper.getStatusText((int) statusId, this));
        statusMessage.setText(message);
        statusImage.setImageResource(AppStatusHelper.getStatusDrawable((int) statusId));
    }

    private void setupActionBar() {
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.app_status_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Nothing is put in a result here, so the caller only sees the activity finish.
        finish();
    }
}
