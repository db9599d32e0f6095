// Plain stand-in for the system's share item (mitara.app.share.ShareItem), which the system's
// share chooser takes as an extra item beside the apps it lists, and which the app reaches by
// reflection. When the user picks such an item, the chooser returns its target and type in the
// extras named here. Own code.
package mitara.app.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareItem implements Parcelable {
    /** The items that the chooser adds to its list, an ArrayList of ShareItem. */
    public static final String EXTRA_SHARE_ITEM_DATAS = "mitara.intent.extra.SHARE_ITEM_DATAS";
    /** The target of the item the user picked, as the item was created with. */
    public static final String EXTRA_SHARE_ITEM_RETURN_TARGET = "mitara.intent.extra.SHARE_ITEM_RETURN_TARGET";
    /** The type of the item the user picked. */
    public static final String EXTRA_SHARE_ITEM_RETURN_TYPE = "mitara.intent.extra.SHARE_ITEM_RETURN_TYPE";
    public static final int SHARE_ITEM_TYPE_CUSTOM = 1;

    public final String packageName;
    public final int iconRes;
    public final int labelRes;
    public final String target;
    public final int type;

    public ShareItem(String packageName, int iconRes, int labelRes, String target, int type) {
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.target = target;
        this.type = type;
    }

    /** An item of the app's own: the chooser shows its icon and label and returns its target. */
    public static ShareItem createForCustom(String packageName, int iconRes, int labelRes, String target) {
        return new ShareItem(packageName, iconRes, labelRes, target, SHARE_ITEM_TYPE_CUSTOM);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeInt(iconRes);
        out.writeInt(labelRes);
        out.writeString(target);
        out.writeInt(type);
    }

    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };
}
