/*
 * Base for swipe-to-refresh screens. onViewCreated looks up an optional SwipeRefreshLayout by id
 * and sends its pull gesture to onRefreshRequested. That method calls the subclass's loadData when
 * a network is available; otherwise it stops the spinner and shows a no-network toast.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelio.football.players.R;

import app.permissions.AppUtils;

abstract public class BaseRefreshFragment extends Fragment {

  SwipeRefreshLayout swipeRefreshLayout;

  public Activity activity;

  public void hideRefreshing() {
    // If the layout has no swiperefresh view, this does nothing.
    if (swipeRefreshLayout != null) {

      swipeRefreshLayout.setRefreshing(false);
    }
  }

  private void onRefreshRequested() {
    if (AppUtils.isNetworkAvailable(getActivity())) {
      loadData();
    } else {
      hideRefreshing();
      Toast.makeText(getActivity() , getResources().getString(R.string.error_msg_no_network) , Toast.LENGTH_SHORT).show() ;
    }
  }

  /**
   * The spinner keeps showing after a pull until hideRefreshing is called.
   */
  abstract public void loadData();

  @Override public void onAttach(Context context) {
    super.onAttach(context);


    if (context instanceof Activity) {

      activity = (Activity) context;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }



  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested) ;
    }
  }

}
