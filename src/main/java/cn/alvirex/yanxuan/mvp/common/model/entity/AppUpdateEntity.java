/*
 * Update response holding an int status and a nested DataBean with version, content, force_upgrade
 * and url. It implements Parcelable so it can travel through Android's Parcel mechanism, but only
 * status crosses a parcel: a copy rebuilt through CREATOR always has data null. DataBean
 * implements neither Parcelable nor Serializable, so it cannot be written into the parcel as it
 * stands.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateEntity implements Parcelable {
    private int status;
    private DataBean data;

    public AppUpdateEntity(int status, DataBean data) {
        this.status = status;
        this.data = data;
    }

    /**
     * Reads exactly the one int that writeToParcel writes; any field added there must be read here
     * in the same order, or later reads pick up the wrong bytes.
     */
    protected AppUpdateEntity(Parcel in) {
        this.status = in.readInt();
    }

    /**
     * Android finds this public static field by name to rebuild instances from a parcel; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<AppUpdateEntity> CREATOR = new Creator<AppUpdateEntity>() {
        @Override
        public AppUpdateEntity createFromParcel(Parcel in) {
            return new AppUpdateEntity(in);
        }

        @Override
        public AppUpdateEntity[] newArray(int size) {
            return new AppUpdateEntity[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only status; data is left out, which is why the Parcel constructor has nothing
        // else to read.
        dest.writeInt(this.status);
    }

    /**
     * Plain nested holder with no parcel support; it is filled only through its constructor or
     * setters.
     */
    public static class DataBean {
        private String version;
        private String content;
        private int force_upgrade;
        private String url;

        public DataBean(String version, String content, int force_upgrade, String url) {
            this.version = version;
            this.content = content;
            this.force_upgrade = force_upgrade;
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getForce_upgrade() {
            return force_upgrade;
        }

        public void setForce_upgrade(int force_upgrade) {
            this.force_upgrade = force_upgrade;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
