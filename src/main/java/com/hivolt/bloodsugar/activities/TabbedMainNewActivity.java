/*
 * Switches the content area between three fragments from the tab bar, and lets fragments disable
 * the tabs during an ad and open other activities. Each switch builds a new fragment, so a tab's
 * state is not kept across switches.
 */
package com.hivolt.bloodsugar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hivolt.bloodsugar.R;

import app.bloodsugar.ui.FeedbackFragment;
import app.bloodsugar.ui.RecordsFragment;
import app.bloodsugar.ui.ScanFragment;

/** The start: three tabs, Scan, Records and Feedback, each showing its fragment. */
public class TabbedMainNewActivity extends FragmentActivity {

    /** The ad network shown after a scan: admob, iron, or anything else for none. */
    public String adNetwork;
    /**
     * In showTab index order: 0 scan, 1 records, 2 feedback.
     */
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_main);
        adNetwork = getString(R.string.ad_network);
        tabs = new View[]{findViewById(R.id.tab_scan), findViewById(R.id.tab_records), findViewById(R.id.tab_feedback)};
        for (int i = 0; i < tabs.length; i++) {
            // A per-iteration copy, since the lambda needs an effectively final index.
            int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    void showTab(int index) {
        // Any index other than 0 or 1 shows the feedback fragment.
        Fragment fragment = index == 0 ? new ScanFragment() : index == 1 ? new RecordsFragment() : new FeedbackFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, fragment).commit();
        // Marks only the chosen tab as selected.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    /** Keeps the tabs from leaving the screen while an ad runs. */
    public void onAdFlowStarted() {
        setTabsEnabled(false);
    }

    /**
     * Pairs with onAdFlowStarted and re-enables every tab.
     */
    public void onAdFlowEnded() {
        setTabsEnabled(true);
    }

    private void setTabsEnabled(boolean enabled) {
        for (View tab : tabs) {
            tab.setEnabled(enabled);
        }
    }

    /**
     * Starts the given activity class with no extras.
     */
    public void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
