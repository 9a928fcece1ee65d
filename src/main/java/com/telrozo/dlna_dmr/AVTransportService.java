/*
 * Exposes the UPnP AVTransport service by resolving, for each action, the per-instance controller
 * from RenderControlManager and delegating the call to it. Most methods are direct pass-throughs.
 * setAVTransportURI instead strips a self-push marker from the URI, classifies the item from its
 * DIDL-Lite metadata and re-encodes the URL. It then reports the outcome to EventReporter and
 * DotManager and only afterwards hands the cleaned URI, raw metadata, media type and title to the
 * controller. A rejected URI ends in an AVTransportException with INVALID_ARGS.
 */
package com.telrozo.dlna_dmr;

import android.text.TextUtils;
import android.util.Log;

import com.base.dot.DotManager;
import com.base.log.aly.EventReporter;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Logger;

import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;

import unnamed.CommonUtils2;

public class AVTransportService extends AbstractAVTransportService {
    private static final Logger log = Logger.getLogger(AVTransportService.class.getName());

    /**
     * Provides the instance ids and the controller for each id; every action looks its controller
     * up on each call.
     */
    private final RenderControlManager render;

    public static final String TAG = "AVTransportService";

    /**
     * The LastChange goes to the library base class, which uses it for eventing the state
     * variables.
     */
    public AVTransportService(LastChange avTransportLastChange, RenderControlManager render) {
        super(avTransportLastChange);
        this.render = render;
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        return render.getAvTransportCurrentInstanceIds();
    }


    @Override
    public TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws Exception {
        return render.getAvTransportControl(unsignedIntegerFourBytes).getCurrentTransportActions();
    }

    @Override
    public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        return render.getAvTransportControl(unsignedIntegerFourBytes).getDeviceCapabilities();
    }

    @Override
    public MediaInfo getMediaInfo(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        return render.getAvTransportControl(unsignedIntegerFourBytes).getMediaInfo();
    }

    @Override
    public PositionInfo getPositionInfo(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        return render.getAvTransportControl(unsignedIntegerFourBytes).getPositionInfo();
    }

    @Override
    public TransportInfo getTransportInfo(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        return render.getAvTransportControl(unsignedIntegerFourBytes).getTransportInfo();
    }

    @Override
    public TransportSettings getTransportSettings(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        return render.getAvTransportControl(unsignedIntegerFourBytes).getTransportSettings();
    }

    @Override
    public void next(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        // The controller's next only logs, so this action is accepted with no effect; previous and
        // record behave the same way.
        log.info("### TODO: Not implemented: Next");
        render.getAvTransportControl(unsignedIntegerFourBytes).next();
    }

    @Override
    public void pause(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        render.getAvTransportControl(unsignedIntegerFourBytes).pause();

    }

    @Override
    public void play(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s) throws AVTransportException {
        render.getAvTransportControl(unsignedIntegerFourBytes).play(s);
    }

    @Override
    public void previous(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        log.info("### TODO: Not implemented: Previous");
        render.getAvTransportControl(unsignedIntegerFourBytes).previous();
    }

    @Override
    public void record(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        log.info("### TODO: Not implemented: Record");
        render.getAvTransportControl(unsignedIntegerFourBytes).record();
    }

    @Override
    public void seek(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s, String s1) throws AVTransportException {
        render.getAvTransportControl(unsignedIntegerFourBytes).seek(s, s1);
    }

    @Override
    public void setAVTransportURI(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s, String s1) throws AVTransportException {
        Log.d("AVTransportService", s + "---" + s1);
        // A null or empty CurrentURI is rejected before any analytics is reported.
        if (TextUtils.isEmpty(s)) {
            throw new AVTransportException(ErrorCode.INVALID_ARGS, "CurrentURI can not be null or malformed");
        }
        // The marker is matched both plain and percent-encoded (the equals sign as %3D) and
        // selects the self-push event names. originalUri keeps the untouched value for the
        // reports.
        boolean isFromSelf = s.contains("from=zy") || s.contains("from%3Dzy");
        String originalUri = s;

        s = s.replace("from=zy", "");
        s = s.replace("from%3Dzy", "");

        if (s.endsWith("?") || s.endsWith("&")) {
            s = CommonUtils2.substringFrom(1, 0, s);
        } else if (s.endsWith("%3F")) {
            s = CommonUtils2.substringFrom(3, 0, s);
        }
        // The media type comes from the UPnP class in the DIDL-Lite metadata; null metadata or an
        // unmatched class leaves the default, image.
        String recordType = "image";
        if (s1 != null && s1.contains("object.item.videoItem")) {
            recordType = "video";
        } else if (s1 != null && s1.contains("object.item.imageItem")) {
            recordType = "image";
        } else if (s1 != null && s1.contains("object.item.audioItem")) {
            recordType = "audio";
        }
        // Drops anything before the first occurrence of http; a URI that starts with it (index 0)
        // or lacks it (index -1) is left as is.
        int i = s.indexOf("http");
        if (i > 0) {
            s = s.substring(i);
        }
        try {
            // Rebuilding through the multi-argument URI constructor percent-encodes characters
            // that are illegal in a URI, such as spaces. That constructor also always encodes the
            // percent sign itself, so the replace undoes double encoding of escapes already
            // present: a path a%20b c becomes a%2520b%20c and then a%20b%20c. A port of -1 from
            // URL means none, and URI accepts it.
            URL url = new URL(s);
            s = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL().toString();
            s = s.replace("%25", "%");
        } catch (MalformedURLException | URISyntaxException e) {
            EventReporter.getInstance().reportPairs("dlna_push_error",
                    "original", originalUri,
                    "url", s,
                    "self", String.valueOf(isFromSelf),
                    "type", recordType,
                    "error", e.getMessage());
            DotManager.INSTANCE.trackEvent((isFromSelf ? "dlna_self_push_error" : "dlna_push_error") + "_1");
            throw new AVTransportException(ErrorCode.INVALID_ARGS, "CurrentURI can not be null or malformed");
        }
        EventReporter.getInstance().reportPairs(
                "dlna_push",
                "original",
                originalUri,
                "url",
                s,
                "self",
                String.valueOf(isFromSelf),
                "type",
                recordType);
        Log.d(TAG, "setAVTransportURI " + s);

        DotManager.INSTANCE.trackEvent(isFromSelf ? "dlna_self_push" : "dlna_push");

        // URL parsing also accepts other schemes such as ftp, so the scheme is checked again here;
        // startsWith http also admits https. A rejection is tracked with the suffix _3.
        if (!(s.startsWith("http") || s.startsWith("file:"))) {
            DotManager.INSTANCE.trackEvent((isFromSelf ? "dlna_self_push_error" : "dlna_push_error") + "_3");
            EventReporter.getInstance().reportPairs("dlna_push_error",
                    "original", originalUri,
                    "url", s,
                    "self", String.valueOf(isFromSelf),
                    "type", recordType,
                    "error", "Only HTTP and file: resource identifiers are supported");
            throw new AVTransportException(ErrorCode.INVALID_ARGS, "Only HTTP and file: resource identifiers are supported");
        }

        // The title is the text between the first dc:title tags. Null metadata throws at indexOf,
        // and a missing closing tag gives an end of -1 so substring throws; either exception is
        // caught and the title stays empty.
        String title = "";
        try {
            int start = s1.indexOf("<dc:title>") + "<dc:title>".length();
            int end = s1.indexOf("</dc:title>");
            title = s1.substring(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The controller receives the cleaned URI, not originalUri, together with the raw
        // metadata.
        render.getAvTransportControl(unsignedIntegerFourBytes).setAVTransportURI(s, s1, recordType, title);
    }

    @Override
    public void setNextAVTransportURI(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s, String s1) throws AVTransportException {
        // These three actions are forwarded to controller methods that only log, so each succeeds
        // with no effect.
        log.info("### TODO: Not implemented: SetNextAVTransportURI");
        render.getAvTransportControl(unsignedIntegerFourBytes).setNextAVTransportURI(s, s1);
    }

    @Override
    public void setPlayMode(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s) throws AVTransportException {
        log.info("### TODO: Not implemented: SetPlayMode");
        render.getAvTransportControl(unsignedIntegerFourBytes).setPlayMode(s);
    }

    @Override
    public void setRecordQualityMode(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s) throws AVTransportException {
        log.info("### TODO: Not implemented: SetRecordQualityMode");
        render.getAvTransportControl(unsignedIntegerFourBytes).setRecordQualityMode(s);
    }

    @Override
    public void stop(UnsignedIntegerFourBytes unsignedIntegerFourBytes) throws AVTransportException {
        render.getAvTransportControl(unsignedIntegerFourBytes).stop();
    }
}
