/*
 * Sets up the Play Services Api named "DynamicLinks.API" and a GoogleApi subclass bound to it;
 * DynamicLinkClient's context-only constructor creates this subclass. When Play Services opens a
 * connection for this Api, it asks clientBuilder for a DynamicLinksServiceClient and files that
 * client under clientKey. Static fields are initialised in declaration order, so the key and
 * builder exist before API is built from them.
 */
package app.dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.util.VisibleForTesting;

/** Internal api to open a GoogleApiClient to the Dynamic Link Service. */
  public class DynamicLinksApi extends GoogleApi<Api.ApiOptions.NoOptions> {

    private static final Api.ClientKey<DynamicLinksServiceClient> clientKey =
            new Api.ClientKey<DynamicLinksServiceClient>();
    private static final Api.AbstractClientBuilder<DynamicLinksServiceClient, Api.ApiOptions.NoOptions>
            clientBuilder =
            new Api.AbstractClientBuilder<DynamicLinksServiceClient, Api.ApiOptions.NoOptions>() {
              @Override
              public DynamicLinksServiceClient buildClient(
                      Context context,
                      Looper looper,
                      ClientSettings clientSettings,
                      Api.ApiOptions.NoOptions noOptions,
                      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                      GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
                // The options argument is not passed on, because this Api takes NoOptions.
                return new DynamicLinksServiceClient(
                        context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
              }
            };
    /**
     * One shared descriptor; every instance passes it to GoogleApi with no options and default
     * settings.
     */
    static final Api<Api.ApiOptions.NoOptions> API =
            new Api<>("DynamicLinks.API", clientBuilder, clientKey);

    @VisibleForTesting
    public DynamicLinksApi(Context context) {
      super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
  }
