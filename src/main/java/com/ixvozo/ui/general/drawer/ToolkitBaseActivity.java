package com.ixvozo.ui.general.drawer;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the toolkit activity chain.
 */
public abstract class ToolkitBaseActivity extends AppCompatActivity {
}
