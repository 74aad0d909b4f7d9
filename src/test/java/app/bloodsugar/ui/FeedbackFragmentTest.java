/*
 * Robolectric tests of the Feedback tab: each opens the tab through the main activity, clicks one
 * control and checks the intent it starts or the toast it shows.
 */
package app.bloodsugar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hivolt.bloodsugar.R;
import com.hivolt.bloodsugar.activities.TabbedMainNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /**
     * The web store listing, expected both as the rating fallback and inside the share text.
     */
    private static final String LISTING = "https://play.google.com/store/apps/details?id=com.hivolt.bloodsugar";
    private TabbedMainNewActivity activity;

    @Before
    public void openFeedbackTab() {
        activity = Robolectric.setupActivity(TabbedMainNewActivity.class);
        activity.findViewById(R.id.tab_feedback).performClick();
        // Runs the pending fragment commit so the tab's views exist.
        ShadowLooper.idleMainLooper();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // The started intent is consumed here; it is null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Under Robolectric no store app takes the rating, so the fragment falls back to a view intent
     * on the listing.
     */
    @Test
    public void rateFallsBackToTheStoreListingWithoutPlayStore() {
        Intent intent = click(R.id.rate_out_app);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LISTING, intent.getDataString());
    }

    @Test
    public void leavingTheTabBeforeTheReviewAnswersOpensNothing() {
        activity.findViewById(R.id.rate_out_app).performClick();
        activity.findViewById(R.id.tab_scan).performClick();
        // Completes the switch away before queued callbacks run, so a late review result finds the
        // fragment gone and must start nothing.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareMoreAppsAndPrivacyOpenTheirPages() {
        Intent share = click(R.id.share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out this awesome app at: " + LISTING, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://play.google.com/store/apps/developer?id=Acme+Studio", click(R.id.further_apps).getDataString());
        assertEquals("https://acme.example/2022/04/privacy-policy.html", click(R.id.privacy_policy).getDataString());
    }

    @Test
    public void contactOffersEmailAppsOrSaysThereAreNone() {
        Intent chooser = click(R.id.contact_us);
        // The email intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("feedback@acme.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Acme Blood Sugar Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // From here a start whose intent no installed activity resolves fails, as on a device
        // without an email app.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(click(R.id.contact_us));
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
