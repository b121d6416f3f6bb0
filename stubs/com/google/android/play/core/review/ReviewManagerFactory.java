// Stand-in for Play In-App Review's ReviewManagerFactory. Its manager grants every review request
// and reports the launched flow finished at once (as Play does, it never tells whether the user
// reviewed); nothing is shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo() {
                });
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                // Always succeeds and shows nothing here; the real flow may display Play's review
                // card.
                return Tasks.forResult(null);
            }
        };
    }
}
