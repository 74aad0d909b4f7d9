/*
 * Builds the feedback screen and connects each button to an action outside the app: an in-app
 * review, a share sheet carrying the app's store link, web pages in a browser, and an email
 * composer. requestInAppReview asks the Play review library for a review flow and falls back to
 * openPlayStoreListing when that request fails. The store links are built at click time from the
 * running app's package name, so they match whatever package the app is installed under.
 */
package app.bloodsugar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.hivolt.bloodsugar.R;

public class FeedbackFragment extends Fragment {

    public final int requestCode = 1;


    /**
     * Opens the app's Play Store page with an ACTION_VIEW intent and lets the system choose the
     * handling app. The package name is read through getActivity(), so this must run while the
     * fragment is attached.
     */
    private void openPlayStoreListing() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName()));
        startActivity(browserIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode && grantResults.length > 0) {
            int readResult = grantResults[0];
            int writeResult = grantResults[1];
        }
    }


    /**
     * Works in two asynchronous steps. requestReviewFlow first fetches a ReviewInfo, and only a
     * successful result is passed on to launchReviewFlow along with the current activity. Both
     * results arrive later through listeners, so the fragment may already be detached when they
     * run.
     */
    public void requestInAppReview() {
        ReviewManager manager = ReviewManagerFactory.create(getContext());

        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> request) {
                // The user may have left the screen before the answer came; then nothing opens.
                if (getActivity() == null) return;
                if (request.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = request.getResult();

                    // launchReviewFlow needs a live activity to host the review dialog, which is
                    // why the getActivity() null check above has to come first.
                    manager.launchReviewFlow(getActivity(), reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // The result of the review flow is not used
                        }
                    });
                } else {
                    // When no ReviewInfo could be obtained, the store page opens instead, so the
                    // rating button still leads somewhere.
                    openPlayStoreListing();

                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The last argument is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);


        view.findViewById(R.id.rate_out_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating goes through the in-app review flow first, not straight to the store
                // page.
                requestInAppReview();
            }
        });

        view.findViewById(R.id.share_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The shared text embeds a store link built from the package name, so it stays
                // correct under any package name.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this awesome app at: https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });

        view.findViewById(R.id.further_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // A fixed web page opens in whichever app handles ACTION_VIEW for that URL.
                 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Studio"));
                startActivity(browserIntent);
            }
        });

        view.findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This works the same way as the button above: a fixed page opens through
                // ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://acme.example/2022/04/privacy-policy.html"));
                startActivity(browserIntent);
            }
        });


        view.findViewById(R.id.contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                // EXTRA_EMAIL takes an array of recipient addresses, even when there is only one.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "feedback@acme.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Acme Blood Sugar Feedback");
                // This second setType replaces text/plain, so the chooser lists only apps that
                // handle the email MIME type, not every app that shares text.
                emailIntent.setType("message/rfc822");

                // When nothing can handle the intent, startActivity throws
                // ActivityNotFoundException. It is caught here and reported with a short toast
                // instead of crashing.
                try {
                     startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

}
