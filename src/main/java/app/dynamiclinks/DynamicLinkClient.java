package app.dynamiclinks;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Dynamic links client backed by Play Services.
 */
  public class DynamicLinkClient extends links.DynamicLinksBase {
    private final GoogleApi<Api.ApiOptions.NoOptions> api;
    private final appcore.AppInstance firebaseApp;
    private final inject.ValueProvider<analytics.AnalyticsBridge> analyticsProvider;

    /**
     * Creates a new instance of this.
     *
     * @param firebaseApp the firebase app used to initialize this client.
     * @param analyticsProvider the analytics provider for logging purposes.
     */
    public DynamicLinkClient(appcore.AppInstance firebaseApp,
                             inject.ValueProvider<analytics.AnalyticsBridge> analyticsProvider) {
      // Builds the Play Services api from the app's application context, then delegates to the
      // testable constructor.
      this(new DynamicLinksApi(firebaseApp.getApplicationContext()), firebaseApp, analyticsProvider);
    }

    /**
     * Creates a new instance of this.
     *
     * @param dynamicLinksApi the api client used to interact with Play Services.
     * @param firebaseApp the firebase app used to initialize this client. Must not be {@code null}.
     * @param analyticsProvider the analytics provider for logging purposes.
     */
    @VisibleForTesting
    public DynamicLinkClient(
            GoogleApi<Api.ApiOptions.NoOptions> dynamicLinksApi,
            appcore.AppInstance firebaseApp,
            inject.ValueProvider<analytics.AnalyticsBridge> analyticsProvider) {
      api = dynamicLinksApi;
      // A null app fails here with a NullPointerException, not later on first use.
      this.firebaseApp = Preconditions.checkNotNull(firebaseApp);
      this.analyticsProvider = analyticsProvider;

      // The provider is queried once, only to warn. Missing analytics does not stop the client
      // being created, but the provider itself must be non-null.
      if (analyticsProvider.get() == null) {
        Log.w("FDL",
                "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable "
                        + "logging of Dynamic Link events.");
      }
    }
  }
