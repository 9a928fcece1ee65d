/*
 * Registers view attributes with an android.view.inspector PropertyMapper, one method per
 * attribute, each returning the integer ID that mapObject, mapInt or mapBoolean assigns so a later
 * read of the property can refer to it. The attribute name and resource ID are fixed per method;
 * framework attributes use android.R.attr and the rest use app resource IDs. Two further helpers
 * start a service in the foreground with a fixed type argument and read a subsample offset from a
 * MediaFormat.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.media.MediaFormat;
import android.view.inspector.PropertyMapper;

public abstract class ViewAttributeMappers {

    public static int mapCollapseContentDescription(PropertyMapper mapper) {
        // mapObject suits values held as objects such as text and drawables; the returned ID must
        // be kept and passed back when the property is read.
        return mapper.mapObject("collapseContentDescription", 2130968838);
    }

    public static int mapCollapseIcon(PropertyMapper mapper) {
        return mapper.mapObject("collapseIcon", 2130968839);
    }

    public static int mapContentInsetEnd(PropertyMapper mapper) {
        return mapper.mapInt("contentInsetEnd", 2130968947);
    }

    public static int mapContentInsetEndWithActions(PropertyMapper mapper) {
        return mapper.mapInt("contentInsetEndWithActions", 2130968948);
    }

    public static int mapContentInsetLeft(PropertyMapper mapper) {
        return mapper.mapInt("contentInsetLeft", 2130968949);
    }

    public static int mapIconifiedByDefault(PropertyMapper mapper) {
        // Boolean attributes go through mapBoolean so the inspector reads them as true or false.
        return mapper.mapBoolean("iconifiedByDefault", 2130969276);
    }

    public static int mapImeOptions(PropertyMapper mapper) {
        // Framework attributes such as imeOptions are keyed by their android.R.attr constant
        // instead of an app resource ID.
        return mapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int mapMaxWidth(PropertyMapper mapper) {
        return mapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    public static int mapQueryHint(PropertyMapper mapper) {
        return mapper.mapObject("queryHint", 2130969743);
    }

    public static int mapShowText(PropertyMapper mapper) {
        return mapper.mapBoolean("showText", 2130969834);
    }

    public static int mapSplitTrack(PropertyMapper mapper) {
        return mapper.mapBoolean("splitTrack", 2130969871);
    }

    public static int mapSwitchMinWidth(PropertyMapper mapper) {
        return mapper.mapInt("switchMinWidth", 2130969929);
    }

    public static int mapSwitchPadding(PropertyMapper mapper) {
        return mapper.mapInt("switchPadding", 2130969930);
    }

    public static int mapThumb(PropertyMapper mapper) {
        return mapper.mapObject("thumb", android.R.attr.thumb);
    }

    public static int mapThumbTextPadding(PropertyMapper mapper) {
        return mapper.mapInt("thumbTextPadding", 2130970064);
    }

    public static int mapThumbTint(PropertyMapper mapper) {
        return mapper.mapObject("thumbTint", 2130970065);
    }

    public static int mapThumbTintMode(PropertyMapper mapper) {
        return mapper.mapObject("thumbTintMode", 2130970066);
    }

    public static int mapTextOff(PropertyMapper mapper) {
        return mapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int mapTextOn(PropertyMapper mapper) {
        return mapper.mapObject("textOn", android.R.attr.textOn);
    }

    public static int mapTrack(PropertyMapper mapper) {
        return mapper.mapObject("track", 2130970116);
    }

    public static int mapTrackTint(PropertyMapper mapper) {
        return mapper.mapObject("trackTint", 2130970138);
    }

    public static int mapTrackTintMode(PropertyMapper mapper) {
        return mapper.mapObject("trackTintMode", 2130970139);
    }

    public static int mapTitleMarginTop(PropertyMapper mapper) {
        return mapper.mapInt("titleMarginTop", 2130970092);
    }

    public static void startForegroundCompat(Service service, int notificationId, Notification notification) {
        // The three-argument startForeground passes 2 as the foreground service type along with
        // the notification ID and notification.
        service.startForeground(notificationId, notification, 2);
    }

    public static long getSubsampleOffsetUs(MediaFormat mediaFormat) {
        // A format without this key yields Long.MAX_VALUE instead of throwing, so callers can test
        // for that value.
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }
}
