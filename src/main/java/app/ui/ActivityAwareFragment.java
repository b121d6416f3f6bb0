/*
 * Saves the host in the public activity field when the fragment attaches, but only if that host is
 * an Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class ActivityAwareFragment extends Fragment {

  public Activity activity;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {

      activity = (Activity) context;
    }
  }

}
