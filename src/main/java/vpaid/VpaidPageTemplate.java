/*
 * Builds, once at class load, an HTML page with a full-view black slot div holding a video
 * element. It also defines a window.rv bridge for a VPAID ad script. rv.init loads the script from
 * config.url and requires getVPAIDAd to return an object with every listed method.
 * handshakeVersion must reply with something starting "2.", after which init subscribes to the
 * listed events and calls initAd. Events wait in a queue that the host pulls as JSON through
 * rv.drain. rv.command calls an ad method by name, and window.open is replaced so click-throughs
 * become HostNavigation events.
 */
package vpaid;

public abstract class VpaidPageTemplate {
    public static final String html;

    static {
        StringBuilder sb = new StringBuilder();
        // The slot is absolutely positioned to fill the viewport, and the video keeps its aspect
        // ratio inside it. The slot's client size is what initAd and resizeAd receive.
        sb.append("<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">");
        sb.append("<style>html,body,#slot,video{margin:0;width:100%;height:100%;background:black;}");
        sb.append("#slot{position:absolute;inset:0}video{object-fit:contain}</style></head><body>");
        // The script looks these ids up. playsinline asks browsers that honor it to play in the
        // page rather than fullscreen.
        sb.append("<div id=\"slot\"><video id=\"video\" playsinline></video></div><script>");

        // emit caps the queue at 128 events. The 129th replaces the whole queue with one AdError
        // and sets dead, after which every event is dropped. read returns its fallback when there
        // is no ad, the method is missing or it throws, and command turns those cases into
        // AdError. Handlers forward at most three arguments, and none for AdError. drain swaps the
        // queue out, so each event is returned once. drain reports duration and remaining as -1
        // when unavailable and muted only when the volume is 0. skippable counts only when the ad
        // returns true, and linear is true when there is no ad or the ad returns true.
        String[] lines = {
                "(function () {",
                "    'use strict';",
                "    var ad, queue = [], dead = false, video = document.getElementById('video');",
                "    var slot = document.getElementById('slot');",
                "    function emit(name, args) {",
                "        if (dead) return;",
                "        if (queue.length >= 128) { queue = [{name:'AdError', args:[]}]; dead = true; return; }",
                "        queue.push({name:name, args:args || []});",
                "    }",
                "    function read(name, fallback) {",
                "        try { return ad && typeof ad[name] === 'function' ? ad[name]() : fallback; }",
                "        catch (_) { return fallback; }",
                "    }",
                "    function command(name, args) {",
                "        try { if (ad && typeof ad[name] === 'function') ad[name].apply(ad, args || []);",
                "              else emit('AdError'); }",
                "        catch (_) { emit('AdError'); }",
                "    }",
                "    window.rv = {",
                "        init:function (config) {",
                "            var script = document.createElement('script');",
                "            script.src = config.url;",
                "            script.onerror = function () { emit('AdError'); };",
                "            script.onload = function () {",
                "                try {",
                "                    ad = window.getVPAIDAd();",
                "                    var methods = ['handshakeVersion','initAd','startAd','stopAd','skipAd',",
                "                        'pauseAd','resumeAd','resizeAd','subscribe','unsubscribe','getAdLinear',",
                "                        'getAdDuration','getAdRemainingTime','getAdVolume','setAdVolume',",
                "                        'getAdSkippableState'];",
                "                    if (!ad || methods.some(function (m) { return typeof ad[m] !== 'function'; })) throw Error();",
                "                    if (!/^2\\./.test(ad.handshakeVersion('2.0'))) throw Error();",
                "                    ['AdLoaded','AdStarted','AdStopped','AdSkipped','AdImpression','AdVideoStart',",
                "                     'AdVideoFirstQuartile','AdVideoMidpoint','AdVideoThirdQuartile','AdVideoComplete',",
                "                     'AdClickThru','AdPaused','AdPlaying','AdVolumeChange','AdSkippableStateChange',",
                "                     'AdUserClose','AdError','AdLinearChange'].forEach(function (name) {",
                "                        ad.subscribe(function () {",
                "                            var args = Array.prototype.slice.call(arguments, 0, 3);",
                "                            // 日志和错误正文不跨越宿主边界，避免意外输出用户信息。",
                "                            if (name === 'AdError') args = [];",
                "                            emit(name, args);",
                "                        }, name);",
                "                    });",
                "                    ad.initAd(slot.clientWidth, slot.clientHeight, 'normal', config.bitrate,",
                "                        {AdParameters:config.parameters},",
                "                        {slot:slot, videoSlot:video, videoSlotCanAutoPlay:true});",
                "                } catch (_) { emit('AdError'); }",
                "            };",
                "            document.head.appendChild(script);",
                "        },",
                "        command:command,",
                "        navigate:function (url) { if (url) { try { emit('HostNavigation', [new URL(String(url), document.baseURI).href]); } catch (_) {} } },",
                "        drain:function () {",
                "            var events = queue; queue = [];",
                "            var duration = Number(read('getAdDuration', -1));",
                "            var remaining = Number(read('getAdRemainingTime', -1));",
                "            return JSON.stringify({events:events, duration:duration, remaining:remaining,",
                "                muted:Number(read('getAdVolume', 1)) === 0,",
                "                skippable:read('getAdSkippableState', false) === true,",
                "                linear:read('getAdLinear', true) === true});",
                "        }",
                "    };",
                "    window.addEventListener('resize', function () {",
                "        if (ad) command('resizeAd', [slot.clientWidth, slot.clientHeight, 'normal']);",
                "    });",
                "    // VPAID clickThrough 必须交给宿主事件处理，不允许广告替换顶层页面。",
                "    window.open = function (url) { window.rv.navigate(url); return null; };",
                "}());"
        };

        // The lines are joined with newlines so each // comment in the script ends at its own
        // line. Without them, everything after the first // would be commented out.
        sb.append(lines[0]);
        for (int i = 1; i < lines.length; i++) {
            sb.append('\n').append(lines[i]);
        }

        sb.append("</script></body></html>");
        // Built once in this static block, so every use shares the same page text.
        html = sb.toString();
    }
}
