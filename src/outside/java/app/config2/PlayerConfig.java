/*
 * Holds the player's settings as nullable fields, and the getters resolve those fields to fixed
 * defaults. Settings are collected in the nested Builder, whose build() ensures that any given
 * playback rates include 1. The private constructor then turns a single file, plus an optional
 * image, into a one-item playlist before copying the builder's values. For parceling, the helper
 * turns the config into a JSON string and the playlist is written after it as a typed list; the
 * creator reads both back in that order and rebuilds the config through the Builder.
 */
package app.config2;

import app.ads.AdConfig;
import app.feed.item.PlaylistItem;
import app.json.PlayerConfigJsonHelper;
import app.json.PlayerConfigJsonHelperFactory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class PlayerConfig implements Parcelable {

    /**
     * Returned by getPlaybackRates when no rates were set; it already contains 1, which matches
     * what build() guarantees for rates that are given.
     */
    private static final double[] DEFAULT_PLAYBACK_RATES = {0.5, 1, 1.25, 1.5, 2};

    /**
     * Fallback value for getThumbnailPreview when none was set.
     */
    private static final Integer DEFAULT_THUMBNAIL_PREVIEW = 101;

    public static final Creator<PlayerConfig> CREATOR = new Creator<PlayerConfig>() {
        @Override
        public PlayerConfig createFromParcel(Parcel source) {
            PlayerConfigJsonHelper helper =
                    PlayerConfigJsonHelperFactory.providePlayerConfigJsonHelperInstance();
            // The JSON string is read first and the playlist second, mirroring writeToParcel;
            // reordering either side breaks the round trip.
            String json = source.readString();
            List<PlaylistItem> playlist = source.createTypedArrayList(PlaylistItem.CREATOR);
            // The playlist read from the parcel replaces whatever the parsed config held, and
            // build() runs again; the copied rates already contain 1, so they pass through
            // unchanged. If parseJson returns null, Builder(null) starts empty.
            return new Builder(helper.parseJson(json))
                    .playlist(playlist)
                    .build();
        }

        @Override
        public PlayerConfig[] newArray(int size) {
            return new PlayerConfig[size];
        }
    };

    /**
     * Boxed fields stay null when unset, and the getters below map null to a fixed default, so
     * reading a field directly can give a different answer than calling its getter.
     */
    public final Boolean mMute;
    public final Boolean mAutostart;
    public final Integer mNextUpOffset;
    public final Integer mNextUpOffsetPercentage;
    public final Boolean mRepeat;
    public final Boolean mDisplayTitle;
    public final Boolean mDisplayDescription;
    public final String mStretching;
    public final Boolean mPreload;
    public final List<PlaylistItem> mPlaylist;
    public final String mPlaylistUrl;
    public final Integer mPlaylistIndex;
    public final RelatedConfig mRelatedConfig;
    public final double[] mPlaybackRates;
    public final Integer mThumbnailPreview;
    public final AdConfig mAdvertisingConfig;
    public final UiConfig mUiConfig;
    public final LogoConfig mLogoConfig;
    public final Boolean mAllowCrossProtocolRedirects;
    public final boolean mUseTextureView;
    public final String mPlayerId;

    private PlayerConfig(Builder builder) {
        // a single file becomes a one-item playlist
        if (builder.file != null) {
            PlaylistItem.Builder itemBuilder = new PlaylistItem.Builder();
            itemBuilder.file(builder.file);
            if (builder.image != null) {
                itemBuilder.image(builder.image);
            }
            // The one-item list overwrites any playlist passed to the builder, and it is set
            // before the copy below so that mPlaylist picks it up; file("a.mp4") together with
            // playlist(list) ends with only the a.mp4 item.
            builder.playlist(new PlaylistList(this, itemBuilder));
        }
        mMute = builder.mute;
        mAutostart = builder.autostart;
        mNextUpOffset = builder.nextUpOffset;
        mNextUpOffsetPercentage = builder.nextUpOffsetPercentage;
        mRepeat = builder.repeat;
        mDisplayTitle = builder.displayTitle;
        mDisplayDescription = builder.displayDescription;
        mThumbnailPreview = builder.thumbnailPreview;
        mStretching = builder.stretching;
        mPreload = builder.preload;
        mPlaylist = builder.playlist;
        mPlaylistUrl = builder.playlistUrl;
        mPlaylistIndex = builder.playlistIndex;
        mRelatedConfig = builder.relatedConfig;
        mAdvertisingConfig = builder.advertisingConfig;
        // Unlike the other fields, the UI config is passed through UiConfig.Builder and rebuilt,
        // rather than stored as the builder's reference.
        mUiConfig = new UiConfig.Builder(builder.uiConfig).build();
        mLogoConfig = builder.logoConfig;
        // These rates were already normalized by build(), so when rates were given they include 1.
        mPlaybackRates = builder.playbackRates;
        mAllowCrossProtocolRedirects = builder.allowCrossProtocolRedirects;
        mUseTextureView = builder.useTextureView;
        mPlayerId = builder.playerId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final AdConfig getAdvertisingConfig() {
        return mAdvertisingConfig;
    }

    public final boolean getAllowCrossProtocolRedirects() {
        boolean defaultValue = false;
        return mAllowCrossProtocolRedirects != null ? mAllowCrossProtocolRedirects : defaultValue;
    }

    public final boolean getAutostart() {
        boolean defaultAutostart = false;
        return mAutostart != null ? mAutostart : defaultAutostart;
    }

    public final boolean getDisplayDescription() {
        boolean defaultDisplayDescription = true;
        return mDisplayDescription != null ? mDisplayDescription : defaultDisplayDescription;
    }

    public final boolean getDisplayTitle() {
        boolean defaultDisplayTitle = true;
        return mDisplayTitle != null ? mDisplayTitle : defaultDisplayTitle;
    }

    public final LogoConfig getLogoConfig() {
        return mLogoConfig;
    }

    public final boolean getMute() {
        boolean defaultMute = false;
        return mMute != null ? mMute : defaultMute;
    }

    /**
     * A null value reads as -10; any set value, including 0, is returned as is.
     */
    public final int getNextUpOffset() {
        int defaultNextUpOffset = -10;
        return mNextUpOffset != null ? mNextUpOffset : defaultNextUpOffset;
    }

    /**
     * A null value reads as 0, so callers can't tell an unset percentage from an explicit 0.
     */
    public final int getNextUpOffsetPercentage() {
        int defaultNextUpOffsetPercentage = 0;
        return mNextUpOffsetPercentage != null ? mNextUpOffsetPercentage : defaultNextUpOffsetPercentage;
    }

    /**
     * Null rates fall back to the shared default array; rates that were set come back as build()
     * stored them.
     */
    public final double[] getPlaybackRates() {
        return mPlaybackRates == null ? DEFAULT_PLAYBACK_RATES : mPlaybackRates;
    }

    public final String getPlayerId() {
        return mPlayerId;
    }

    public final List<PlaylistItem> getPlaylist() {
        return mPlaylist;
    }

    /**
     * The return type is boxed but this never returns null, because an unset index reads as 0.
     */
    public final Integer getPlaylistIndex() {
        int defaultPlaylistIndex = 0;
        return mPlaylistIndex != null ? mPlaylistIndex : defaultPlaylistIndex;
    }

    public final boolean getPreload() {
        boolean defaultPreload = true;
        return  mPreload != null ? mPreload : defaultPreload;
    }

    public final RelatedConfig getRelatedConfig() {
        return mRelatedConfig;
    }

    public final boolean getRepeat() {
        boolean defaultRepeat = false;
        return mRepeat != null ? mRepeat : defaultRepeat;
    }

    public final String getStretching() {
        String defaultStretching = "uniform";
        return mStretching != null ? mStretching : defaultStretching;
    }

    /**
     * This never returns null, because an unset value reads as DEFAULT_THUMBNAIL_PREVIEW.
     */
    public final Integer getThumbnailPreview() {
        return mThumbnailPreview != null ? mThumbnailPreview : DEFAULT_THUMBNAIL_PREVIEW;
    }

    public final UiConfig getUiConfig() {
        return mUiConfig;
    }

    /**
     * A primitive field, so an unset value is simply false with no fallback logic.
     */
    public final boolean useTextureView() {
        return mUseTextureView;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        PlayerConfigJsonHelper helper =
                PlayerConfigJsonHelperFactory.providePlayerConfigJsonHelperInstance();
        // The order is the JSON string, then the typed list, and createFromParcel reads in exactly
        // this order; the list is read back with PlaylistItem.CREATOR.
        dest.writeString(helper.toJson(this).toString());
        dest.writeTypedList(mPlaylist);
    }

    public static class Builder {

        /**
         * file and image exist only in the builder: the constructor turns them into a playlist, so
         * the copy constructor can't restore them from a PlayerConfig.
         */
        private String file;
        private String image;
        private Boolean mute;
        private Boolean autostart;
        private Integer nextUpOffset;
        private Integer nextUpOffsetPercentage;
        private Boolean repeat;
        private Boolean displayTitle;
        private Boolean displayDescription;
        private Integer thumbnailPreview;
        private String stretching;
        private Boolean preload;
        private List<PlaylistItem> playlist;
        private String playlistUrl;
        private Integer playlistIndex;
        private RelatedConfig relatedConfig;
        private double[] playbackRates;
        private AdConfig advertisingConfig;
        private UiConfig uiConfig;
        private LogoConfig logoConfig;
        private Boolean allowCrossProtocolRedirects;
        /**
         * A primitive, so it defaults to false when useTextureView(...) is never called.
         */
        private boolean useTextureView;
        private String playerId;

        public Builder() {

        }

        /**
         * Copies every stored field of an existing config so that single options can be changed
         * and rebuilt, and a null config leaves a blank builder. References such as playlist and
         * playbackRates are shared with the source config, not duplicated.
         */
        public Builder(PlayerConfig config) {
            if (config == null) {
                return;
            }
            mute = config.mMute;
            autostart = config.mAutostart;
            nextUpOffset = config.mNextUpOffset;
            nextUpOffsetPercentage = config.mNextUpOffsetPercentage;
            repeat = config.mRepeat;
            displayTitle = config.mDisplayTitle;
            displayDescription = config.mDisplayDescription;
            thumbnailPreview = config.mThumbnailPreview;
            stretching = config.mStretching;
            preload = config.mPreload;
            playlist = config.mPlaylist;
            playlistUrl = config.mPlaylistUrl;
            playlistIndex = config.mPlaylistIndex;
            relatedConfig = config.mRelatedConfig;
            playbackRates = config.mPlaybackRates;
            advertisingConfig = config.mAdvertisingConfig;
            uiConfig = config.mUiConfig;
            logoConfig = config.mLogoConfig;
            allowCrossProtocolRedirects = config.mAllowCrossProtocolRedirects;
            useTextureView = config.mUseTextureView;
            playerId = config.mPlayerId;

        }

        public Builder advertisingConfig(AdConfig advertisingConfig) {
            this.advertisingConfig = advertisingConfig;
            return this;
        }

        public Builder allowCrossProtocolRedirects(Boolean allowCrossProtocolRedirects) {
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
            return this;
        }

        public Builder autostart(Boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        /**
         * When rates are given without an exact 1.0, this builds an array one longer with 1
         * inserted just before the first rate above 1, or appended if no rate is above 1. It
         * stores that array back in the builder, so later build() calls find 1 and leave the rates
         * alone.
         */
        public PlayerConfig build() {
            if (playbackRates != null) {
                boolean found = false;
                // The comparison is exact, so a rate such as 0.9999 doesn't count as 1.
                for (double playbackRate : playbackRates) {
                    if (playbackRate == 1.0) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // For example, {0.5, 2} becomes {0.5, 1, 2}, {0.25, 0.5} becomes {0.25, 0.5,
                    // 1}, and an empty array becomes {1}. The input isn't sorted first, so {2,
                    // 0.5} becomes {1, 2, 0.5}.
                    double[] allRates = new double[playbackRates.length + 1];
                    int i = 0;
                    boolean normalRateAdded = false;
                    for (double playbackRate : playbackRates) {
                        // normalRateAdded ensures 1 goes in at most once, which keeps i within the
                        // single extra slot.
                        if (playbackRate > 1 && !normalRateAdded) {
                            normalRateAdded = true;
                            allRates[i] = 1;
                            i++;
                        }
                        allRates[i] = playbackRate;
                        i++;
                    }
                    // No rate above 1 was seen, so i now points at the last slot, which takes the
                    // 1.
                    if (!normalRateAdded) {
                        allRates[i] = 1;
                    }
                    playbackRates = allRates;
                }

            }
            return new PlayerConfig(this);
        }

        public Builder displayDescription(Boolean displayDescription) {
            this.displayDescription = displayDescription;
            return this;
        }

        public Builder displayTitle(Boolean displayTitle) {
            this.displayTitle = displayTitle;
            return this;
        }

        public Builder logoConfig(LogoConfig logoConfig) {
            this.logoConfig = logoConfig;
            return this;
        }

        public Builder mute(Boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder nextUpOffset(Integer nextUpOffset) {
            this.nextUpOffset = nextUpOffset;
            return this;
        }

        public Builder nextUpOffsetPercentage(Integer nextUpOffsetPercentage) {
            this.nextUpOffsetPercentage = nextUpOffsetPercentage;
            return this;
        }

        /**
         * The rates are stored as given; the 1 is added in build(), not here.
         */
        public Builder playbackRates(double[] rates) {
            this.playbackRates = rates;
            return this;
        }

        public Builder playerId(String playerId) {
            this.playerId = playerId;
            return this;
        }

        /**
         * This list is replaced by the constructor's one-item list whenever a file was set on the
         * builder.
         */
        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder playlistIndex(Integer playlistIndex) {
            this.playlistIndex = playlistIndex;
            return this;
        }

        public Builder playlistUrl(String playlistUrl) {
            this.playlistUrl = playlistUrl;
            return this;
        }

        public Builder preload(Boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder relatedConfig(RelatedConfig relatedConfig) {
            this.relatedConfig = relatedConfig;
            return this;
        }

        public Builder repeat(Boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public Builder stretching(String stretching) {
            this.stretching = stretching;
            return this;
        }

        public Builder thumbnailPreview(Integer thumbnailPreview) {
            this.thumbnailPreview = thumbnailPreview;
            return this;
        }

        public Builder uiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

    }
}
