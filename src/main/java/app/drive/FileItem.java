/*
 * Describes one stored file by id, title, creation time, size and a selection flag, and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order. CREATOR is how the platform rebuilds instances from a parcel.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class FileItem implements Parcelable {
    /**
     * Android looks this field up by the name CREATOR to unparcel a FileItem, calling
     * createFromParcel once for each item.
     */
    public static final FileItemCreator CREATOR = new FileItemCreator(null);
    public String fileID;
    public boolean selected;
    public String title;
    public long createdTime;
    public long size;

    /**
     * Selected is not an argument, so a new item starts unselected.
     */
    public FileItem(String fileID, String title, long createdTime, long size) {
        Intrinsics.checkNotNullParameter(fileID, "fileID");
        Intrinsics.checkNotNullParameter(title, "title");
        this.fileID = fileID;
        this.title = title;
        this.createdTime = createdTime;
        this.size = size;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final String getFileID() {
        return this.fileID;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 marks that the parcel carries no file descriptors.
        return 0;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int i) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.fileID);
        dest.writeString(this.title);
        dest.writeLong(this.createdTime);
        dest.writeLong(this.size);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public FileItem(Parcel parcel) {
        // Delegating passes the non-null checks with empty defaults. The reads below then follow
        // the write order: fileID, title, createdTime, size, selected.
        this("", "", 0L, 0L);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Missing strings fall back to empty values
        String fileId = parcel.readString();
        if (fileId != null) {
            this.fileID = fileId;
        }
        String title = parcel.readString();
        if (title != null) {
            this.title = title;
        }
        this.createdTime = parcel.readLong();
        this.size = parcel.readLong();
        this.selected = parcel.readByte() != 0;
    }

    public static final class FileItemCreator implements Parcelable.Creator<FileItem> {
        @Override // android.os.Parcelable.Creator
        public FileItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new FileItem(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FileItem[] newArray(int i) {
            // Returns an array of nulls of the requested length for the platform to fill.
            return new FileItem[i];
        }

        public FileItemCreator() {
        }

        public FileItemCreator(DefaultConstructorMarker marker) {
            this();
        }
    }
}
