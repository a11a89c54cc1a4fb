/*
 * Parses a timed-text XML stream into a list of cues and answers which cue text is showing at a
 * given playback time. The constructor drives an XmlPullParser through the stream. Each "p" start
 * tag records its begin and end times, and text events inside the element are joined, with "br"
 * tags becoming newlines. The closing "p" tag stores the gathered text. A parse error is logged
 * instead of thrown, and the cues completed before it are kept. Lookups assume the cues appear in
 * ascending start order.
 */
package com.fenrovex.lib.view.fragments.video.model;

import android.util.Xml;

import com.fenrovex.lib.utils.CLog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

public class SubtitlesTrack {

    private final static String TAG = SubtitlesTrack.class.getCanonicalName();

    /**
     * The three lists run in parallel, so index i in each describes the same cue.
     */
    private final List<Long> startTimes;
    private final List<Long> endTimes;
    private final List<String> texts;

    /**
     * Returns the text of the first cue whose closed range [start, end] contains time, scanning in
     * order. The scan stops at the first cue that starts after time. With cues 1000–2000 and
     * 3000–4000, a time of 2500 reaches the start 3000 > 2500 and returns null. The result is also
     * null for an empty track or a gap, and can be null for a "p" element that held no text.
     */
    public String getTextForTime(long time) {
        for (int i = 0; i < startTimes.size(); i++) {
            if (startTimes.get(i) <= time && endTimes.get(i) >= time) {
                return texts.get(i);
            } else if (startTimes.get(i) > time) {
                return null;
            }
        }
        return null;
    }

    public SubtitlesTrack(InputStream inputStream) {

        XmlPullParser xpp = Xml.newPullParser();

        // With UTC and only time fields, parse yields milliseconds since midnight, so
        // "00:01:02.500" becomes 60000 + 2000 + 500 = 62500.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS");
        df.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));

        startTimes = new ArrayList<Long>();
        endTimes = new ArrayList<Long>();
        texts = new ArrayList<String>();

        try {

            // A null encoding lets the parser detect the encoding from the stream itself.
            xpp.setInput(inputStream, null);
            // True only between a "p" start and end tag, so text outside cues is ignored.
            boolean processingEntry = false;
            String currentText = null;
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("p".equals(xpp.getName())) {

                            String beginStr = xpp.getAttributeValue(null, "begin");
                            // A missing or malformed "begin" or "end" throws here and ends
                            // parsing before either list takes the cue.
                            long begin = df.parse(beginStr).getTime();

                            String endStr = xpp.getAttributeValue(null, "end");
                            long end = df.parse(endStr).getTime();
                            startTimes.add(begin);
                            endTimes.add(end);

                            processingEntry = true;
                        }

                        // A "br" that comes before any text in the cue is dropped, because
                        // currentText is still null.
                        if ("br".equals(xpp.getName()) && currentText != null) {
                            currentText += "\n";
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("p".equals(xpp.getName())) {

                            // Text is stored only here at the closing tag, so texts is one shorter
                            // than startTimes while a cue is open.
                            texts.add(currentText);

                            currentText = null;
                            processingEntry = false;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (processingEntry) {
                            if (currentText == null) {
                                currentText = xpp.getText();
                            } else {
                                currentText += xpp.getText();
                            }
                        }
                        break;
                }
                xpp.next();
                eventType = xpp.getEventType();
            }
        } catch (Exception e) {
            // Callers get a shorter track rather than an exception, possibly with no cues at all.
            CLog.e(TAG, "Error parsing subtitles file", e);
        }
        // A cue cut off by an error or by the end of the file is dropped, so the three lists stay
        // aligned.
        while (startTimes.size() > texts.size()) {
            startTimes.remove(startTimes.size() - 1);
            endTimes.remove(endTimes.size() - 1);
        }
    }
}
