/*
 * Base for list entries, recording which ItemType each one is; RingtoneItem sets its type in its
 * no-argument constructor.
 */
package app.model;

public class ListItem {

    /**
     * Null until setItemType is called.
     */
    protected ItemType itemType;

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public enum ItemType {
        RINGTONE_ITEM_TYPE(0),
        CATEGORY_ITEM_TYPE(1),
        NATIVE_AD_ITEM_TYPE(2),
        WALLPAPER_ITEM_TYPE(3),
        PROMO_CATEGORIES_TYPE(4)
        ;

        private final int code;

        ItemType(int code) {
            this.code = code;
        }
    }
}
