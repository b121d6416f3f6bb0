/*
 * Gives typed access to the download-app layout, a LinearLayout root holding a thumbnail image and
 * a download row. bind resolves the two children by id and constructs the holder, and a child that
 * cannot be found makes it throw with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albelio.football.players.R;

import views.ViewFinder;

public final class DownloadAppBinding {
  private final LinearLayout rootView;

  public final ImageView thumbImage;

  public final LinearLayout downloadLayout;

  private DownloadAppBinding(LinearLayout rootView, ImageView thumbImage,
      LinearLayout downloadLayout) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
    this.downloadLayout = downloadLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DownloadAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DownloadAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DownloadAppBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivThumb;
      ImageView thumbImage = ViewFinder.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.linDownload;
      LinearLayout downloadLayout = ViewFinder.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported before a
      // wrong root type would be. For a root that is not a LinearLayout, the cast fails with
      // ClassCastException.
      return new DownloadAppBinding((LinearLayout) rootView, thumbImage, downloadLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
