/*
 * Hosts RecordsFragment as the whole content of the screen.
 */
package app.bloodsugar.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** The report after a saved scan: the readings, as the Records tab shows them. */
public class ReportActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecordsFragment()).commit();
        }
    }
}
