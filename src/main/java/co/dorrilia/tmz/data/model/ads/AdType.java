package co.dorrilia.tmz.data.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;

/**
 * One ad format of the app configuration: its size in dp, its ad unit and the providers that can
 * serve it. Parcelable so that ad fragments receive it in their arguments.
 */
public class AdType implements Parcelable {
    private String ad_unit_id;
    private int width;
    private int height;
    private String[] providers;

    /**
     * The configuration key of this type, set by AppConfiguration.Ads.
     */
    private String adType;
    private String adZone;

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * The ad zone of the content the ads are shown with.
     */
    public void setAdZone(String adZone) {
        this.adZone = adZone;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String[] getProviders() {
        return providers;
    }

    /**
     * The ad unit from the configuration.
     */
    public String getOriginAdUnitId() {
        return ad_unit_id;
    }

    /**
     * The ad unit to request: the custom id saved for this type in the ads settings, otherwise the
     * configured one.
     */
    public String getAdUnitId() {
        return TMZAppSettings.getCustomIdByType(adType, ad_unit_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ad_unit_id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeStringArray(providers);
        dest.writeString(adType);
        dest.writeString(adZone);
    }

    public static final Parcelable.Creator<AdType> CREATOR = new Parcelable.Creator<AdType>() {
        @Override
        public AdType createFromParcel(Parcel source) {
            AdType type = new AdType();
            type.ad_unit_id = source.readString();
            type.width = source.readInt();
            type.height = source.readInt();
            type.providers = source.createStringArray();
            type.adType = source.readString();
            type.adZone = source.readString();
            return type;
        }

        @Override
        public AdType[] newArray(int size) {
            return new AdType[size];
        }
    };
}
