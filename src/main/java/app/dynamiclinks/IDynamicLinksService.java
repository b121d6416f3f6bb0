package app.dynamiclinks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Interface that the Dynamic link Service must implement. */
  public interface IDynamicLinksService extends IInterface {

    /** Implementation base class. */
    public abstract class Stub extends Binder implements IDynamicLinksService {


      /** Returns an instance of this service, given the binder just returned by onBind */
      public static IDynamicLinksService asInterface(IBinder binder) {
        // A null binder gives null, not a proxy.
        if (binder == null) {
          return null;
        }
        // In the same process the local implementation is returned directly; otherwise calls go
        // through a Proxy. The descriptor must match the service's.
        IInterface iInterface =
                binder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
        if (iInterface != null && iInterface instanceof IDynamicLinksService) {
          return (IDynamicLinksService) iInterface;
        }
        return new Proxy(binder);
      }


      /** Proxy wrapping a remote binder of this service. */
      private static class Proxy implements IDynamicLinksService {

        /**
         * Holds only the remote binder.
         */
        private IBinder binder;

        Proxy(IBinder remote) {
          this.binder = remote;
        }

        @Override
        public IBinder asBinder() {
          return binder;
        }
      }
    }
  }
