/*
 * The base for list rows: it adds display state that lives only on the client to the server items,
 * and Ringtone inherits it.
 */
package app.model;

import java.io.Serializable;

/**
 * What a list row carries beside its server fields: the native ad shown in its place, the ad's
 * index and the favourite state copied between screens. The ad is not Serializable, so it is
 * transient (items travel in Intent extras).
 */
public class BaseWallpaper implements Serializable {

    /**
     * Reachable both as a public field and through the getter and setter, so both paths share one
     * reference.
     */
    public transient Object nativeAdObject;
    /**
     * Has a setter but no getter, so nothing in this class reads it back.
     */
    private transient String adIndex;
    /**
     * Not transient, unlike the ad fields, so it survives Java serialization of the item.
     */
    private String state;

    public Object getNativeAd() {
        return nativeAdObject;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAdObject = nativeAd;
    }

    public void setAdIndex(String adIndex) {
        this.adIndex = adIndex;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
