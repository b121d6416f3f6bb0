/*
 * Holds any number of named Bundles on top of a parent view's saved state. writeToParcel stores
 * the parent state, then the entry count, then the keys and Bundles as two parallel arrays. The
 * private Parcel constructor reads them back in exactly that order, and both createFromParcel
 * forms in CREATOR route to it.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
  /**
   * Callers put and read per-key Bundles here; the map is copied into the parcel only when
   * writeToParcel runs.
   */
  public final SimpleArrayMap<String, Bundle> states;

  @Override
  public String toString() {
    return "ExtendableSavedState{" +
        Integer.toHexString(System.identityHashCode(this)) +
        " states=" + states +
        "}";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    // For {"a"->B1, "b"->B2} the parcel gets 2, then ["a","b"], then [B1,B2]; index i in both
    // arrays is one entry.
    int n = states.size();
    parcel.writeInt(n);
    String[] keys = new String[n];
    Bundle[] values = new Bundle[n];
    for (int i = 0; i < n; i++) {
      keys[i] = states.keyAt(i);
      values[i] = states.valueAt(i);
    }
    parcel.writeStringArray(keys);
    parcel.writeTypedArray(values, 0);
  }

  /**
   * Creates an empty state on top of the given parent state.
   * @param superState state from super class.
   */
  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    states = new SimpleArrayMap<>();
  }

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel) {
      // With no class loader given, the parent state is read with a null loader.
      return new ExtendableSavedState(parcel, null);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
      return new ExtendableSavedState(parcel, classLoader);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
      return new ExtendableSavedState[size];
    }
  };

  private ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    // The count has to be read first, because both arrays are allocated at that size before
    // readStringArray and readTypedArray fill them.
    final int size = parcel.readInt();
    final String[] keys = new String[size];
    parcel.readStringArray(keys);
    final Bundle[] values = new Bundle[size];
    parcel.readTypedArray(values, Bundle.CREATOR);
    this.states = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      this.states.put(keys[i], values[i]);
    }
  }
}
