/*
 * Full-screen subscription dialog that shows the stored price, a buy button, hold and restore
 * buttons, and terms and privacy links. Which buttons show depends on whether the app reports
 * itself ad-free. Buying is handed to the hosting ScreenMain, while hold and restore both open the
 * Play Store subscriptions page through a view intent.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenMain;
import com.albelio.football.players.screen.ScreenPolicy;

import app.binding.ActivityProBinding;
import app.permissions.AppUtils;
import app.posts.Preferences;

public class SubscriptionDialogFragment extends DialogFragment {

  ActivityProBinding binding;

  private void openMain(View view) {

    // Does nothing when another activity hosts the dialog.
    if(getActivity() instanceof ScreenMain)
    ((ScreenMain)getActivity()).onBuyClicked() ;
  }

  private void closeDialog(View view) {

    dismiss();
  }

  private void onHoldClicked(View view) {
    Log.e("purchase", "Hold");
    openSubscriptions();
  }

  private void onRestoreClicked(View view) {
    Log.e("purchase", "Restore");
    openSubscriptions();
  }

  private void openSubscriptions() {

    try {
      // The link is built from a fixed sku plus this app's package name.
      String url = "https://play.google.com/store/account/subscriptions?sku=wallsp_premium&package="
          + requireContext().getPackageName();

      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(url));
      startActivity(i);
    } catch (ActivityNotFoundException e) {
      // Runs when no installed app handles the view intent; the toast uses the application
      // instance as its context.
      Toast.makeText(MyApplicationClass.getInstance(), "Cant open the browser", Toast.LENGTH_SHORT)
          .show();
      e.printStackTrace();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);


  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    binding = ActivityProBinding.inflate(inflater, container, false);

    Preferences preferences = Preferences.getInstance(getActivity());

    // The price text is whatever Preferences currently holds.
    binding.price.setText(preferences.getAttrPrice());

    // Needs binding, so it must stay after the inflate call.
    setupPolicyLinks();
    binding.buyNow.setOnClickListener(this::openMain);

    binding.close.setOnClickListener(this::closeDialog);

    binding.hold.setOnClickListener(this::onHoldClicked);
    binding.restore.setOnClickListener(this::onRestoreClicked);

    // When the app reports ad-free, buyNow is hidden and purchaseLayout is shown; otherwise only
    // buyNow shows.
    if (MyApplicationClass.getInstance().isAdFree()) {
      binding.buyNow.setVisibility(View.GONE);
      binding.purchaseLayout.setVisibility(View.VISIBLE);
    } else {
      binding.buyNow.setVisibility(View.VISIBLE);
      binding.purchaseLayout.setVisibility(View.GONE);
    }

    if (AppUtils.hasNavigationBar(getActivity())) {

      // The cast requires policy to sit inside a LinearLayout; the bottom margin becomes the
      // navigation bar height so the links sit above the bar.
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) binding.policy.getLayoutParams();

      params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(getActivity()));

      // Now set the updated params to your layout
      binding.policy.setLayoutParams(params);
    }

    return binding.getRootView();
  }

  @Override public void onResume() {
    super.onResume();
  }

  public void setupPolicyLinks() {
    binding.policy.setClickable(true);
    // LinkMovementMethod passes touches on the text to the ClickableSpans set below; without it,
    // the spans would not respond.
    binding.policy.setMovementMethod(LinkMovementMethod.getInstance());

    String str = getString(R.string.term_privacy);
    String txtTerms = getString(R.string.terms_of_use);
    String txtPrivacy = getString(R.string.privacy_policy);
    // Each span's range is found with indexOf, so term_privacy must contain both substrings; for
    // the text "Terms and Privacy", "Privacy" covers indices 10 to 17. A missing substring gives
    // -1, and setSpan throws.
    Spannable policyText = new SpannableString(str);

    policyText.setSpan(new ClickableSpan() {
      @Override public void onClick(View widget) {
        Intent intent = new Intent(getActivity(), ScreenPolicy.class);
        // The privacy link passes privacy=true; the terms link below opens the same screen without
        // that extra.
        intent.putExtra("privacy", true);
        startActivity(intent);
      }

      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.hyperLink));
        ds.isUnderlineText();
      }
    }, str.indexOf(txtPrivacy), str.indexOf(txtPrivacy) + txtPrivacy.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override public void onClick(View widget) {
        Intent intent = new Intent(getActivity(), ScreenPolicy.class);

        startActivity(intent);
      }

      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.accent_blue));
        ds.isUnderlineText();
      }
    };
    policyText.setSpan(clickableSpan, str.indexOf(txtTerms), str.indexOf(txtTerms) + txtTerms.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    binding.policy.setText(policyText);
  }

  /**
   * DialogFragment builds its dialog with this style.
   */
  @Override public int getTheme() {
    return R.style.FullScreenDialog;
  }
}
