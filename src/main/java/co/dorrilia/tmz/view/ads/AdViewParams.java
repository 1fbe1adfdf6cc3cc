/*
 * Holds the layout settings for an ad view: background color, four margins, gravity, layout width
 * and height, and a flag for showing advertisement text. Every constructor except the Parcel one
 * chains to the eight-argument constructor, which fills in zero margins, MATCH_PARENT sizes or
 * centered gravity when the shorter ones omit them, and always starts the text flag as false. The
 * margin getters pass the stored values through DisplayUtility.toPixels on each call, while
 * noPadding checks the raw stored values. The class implements Parcelable so an instance can
 * travel in a Bundle, as AdFragment reads it from its arguments.
 */
package co.dorrilia.tmz.view.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import co.dorrilia.utility.DisplayUtility;

public class AdViewParams implements Parcelable {
    private int _backgroundColor;
    private int _top, _bottom, _left, _right;
    private int _gravity;
    private int _layoutWidth, _layoutHeight;
    private boolean _showAdvertisementText;

    public AdViewParams() {
        this(0);
    }

    public AdViewParams(int backgroundColor) {
        this(backgroundColor, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public AdViewParams(int backgroundColor, int layoutWidth, int layoutHeight, int gravity) {
        this(backgroundColor, 0, 0, 0, 0, layoutWidth, layoutHeight, gravity);
    }

    /**
     * Margins are passed in left, top, right, bottom order, unlike the top, bottom, left, right
     * order of the fields and the parcel.
     */
    public AdViewParams(int backgroundColor, int left, int top, int right, int bottom, int layoutWidth, int layoutHeight) {
        this(backgroundColor, left, top, right, bottom, layoutWidth, layoutHeight, Gravity.CENTER);
    }

    public AdViewParams(int backgroundColor, int left, int top, int right, int bottom, int layoutWidth, int layoutHeight, int gravity) {
        _backgroundColor = backgroundColor;

        _top = top;
        _bottom = bottom;
        _left = left;
        _right = right;

        _gravity = gravity;
        _layoutWidth = layoutWidth;
        _layoutHeight = layoutHeight;

        _showAdvertisementText = false;
    }

    public void setShowAdvertisementText(boolean showText) {
        _showAdvertisementText = showText;
    }

    public boolean getShowAdvertisementText() {
        return _showAdvertisementText;
    }

    /**
     * True only when all four stored margins are exactly zero.
     */
    public boolean noPadding() {
        return _top == 0 && _bottom == 0 && _left == 0 && _right == 0;
    }

    public int getLayoutWidth() {
        return _layoutWidth;
    }

    public int getLayoutHeight() {
        return _layoutHeight;
    }

    public int getTopMargin() {
        return (int)DisplayUtility.toPixels(_top);
    }

    public int getBottomMargin() {
        return (int)DisplayUtility.toPixels(_bottom);
    }

    public int getLeftMargin() {
        return (int)DisplayUtility.toPixels(_left);
    }

    public int getRightMargin() {
        return (int)DisplayUtility.toPixels(_right);
    }

    public int getGravity() {
        return _gravity;
    }

    public int getBackgroundColor() {
        return _backgroundColor;
    }

    /**
     * Lets a caller change the size after construction; AdFragment uses these values for the
     * view's layout params.
     */
    public void setLayoutDimensions(int width, int height) {
        _layoutWidth = width;
        _layoutHeight = height;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        // The write order is color, top, bottom, left, right, gravity, width, height, flag, and
        // the Parcel constructor must read in exactly this order or the fields shift.
        destination.writeInt(_backgroundColor);

        destination.writeInt(_top);
        destination.writeInt(_bottom);
        destination.writeInt(_left);
        destination.writeInt(_right);

        destination.writeInt(_gravity);

        destination.writeInt(_layoutWidth);
        destination.writeInt(_layoutHeight);

        // The flag is written as 1 or 0 and read back as true only for 1.
        destination.writeInt(_showAdvertisementText ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a parcel, including arrays of them.
     */
    public static final Creator<AdViewParams> CREATOR = new Creator<AdViewParams>() {
        @Override
        public AdViewParams createFromParcel(Parcel source) {
            return new AdViewParams(source);
        }

        @Override
        public AdViewParams[] newArray(int size) {
            return new AdViewParams[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field; adding a field means changing both methods in the
     * same position.
     */
    public AdViewParams(Parcel source) {
        _backgroundColor = source.readInt();

        _top = source.readInt();
        _bottom = source.readInt();
        _left = source.readInt();
        _right = source.readInt();

        _gravity = source.readInt();

        _layoutWidth = source.readInt();
        _layoutHeight = source.readInt();

        _showAdvertisementText = source.readInt() == 1;
    }
}
