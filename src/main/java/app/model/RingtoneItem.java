/*
 * Describes a ringtone list entry that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order: path type
 * code, resource id, version, path, title, extras as JSON text, then data; changing one side alone
 * corrupts every later field. The no-argument constructor tags the entry as a ringtone item, while
 * the Parcel constructor leaves itemType null because it is not parceled.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class RingtoneItem extends ListItem implements Parcelable {

    private PathType pathType;
    private int resourceId;
    private String path;
    private int version;
    private String title;
    private HashMap<String, String> extras;
    private String data;

    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // An unset pathType is written as 0, which reads back as null.
        out.writeInt(pathType == null ? 0 : pathType.getValue());
        out.writeInt(resourceId);
        out.writeInt(version);
        out.writeString(path);
        out.writeString(title);

        // A null extras map becomes the JSON text null and reads back as a null map.
        out.writeString(new Gson().toJson(extras));
        out.writeString(data);
    }

    /**
     * The framework calls createFromParcel to rebuild an item through the Parcel constructor, and
     * newArray to size arrays of items.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public RingtoneItem createFromParcel(Parcel in) {
            return new RingtoneItem(in);
        }

        @Override
        public RingtoneItem[] newArray(int size) {
            return new RingtoneItem[size];
        }
    };

    public RingtoneItem(Parcel in) {
        pathType = PathType.fromValue(in.readInt());
        resourceId = in.readInt();
        version = in.readInt();
        path = in.readString();
        title = in.readString();

        String json = in.readString();
        extras = new Gson().fromJson(json,
                new TypeToken<HashMap<String, String>>() {
                }.getType());

        data = in.readString();
    }

    public RingtoneItem() {
        this.setItemType(ItemType.RINGTONE_ITEM_TYPE);
    }

    public enum PathType {
        RESOURCE_TYPE(1),
        LOCAL_PATH_TYPE(2)
        ;

        private final int value;

        PathType(int value) {
            this.value = value;
        }

        /**
         * Any code other than 1 or 2 returns null rather than throwing.
         */
        public static PathType fromValue(int value) {
            switch (value) {
                case 1:
                    return RESOURCE_TYPE;
                case 2:
                    return LOCAL_PATH_TYPE;

                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }
}
