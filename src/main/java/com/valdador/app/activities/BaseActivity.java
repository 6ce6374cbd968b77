/*
 * Shared AppCompat activity base; its onCreate adds nothing beyond the superclass call.
 */
package com.valdador.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
