/*
 * SAX handler that turns GPX XML into BasicTrackPoint objects and adds them to lists supplied by
 * the caller. startElement clears the text buffer, records the lat and lon attributes of wpt,
 * trkpt and rtept, and opens a new point list for each trkseg or rte. characters gathers text, and
 * endElement stores the trimmed text in pending fields according to the tag name. Closing a point
 * element builds a point from those fields, adds it to the lists and resets the fields; closing a
 * segment registers its point list under a unique name. The shared parseState carries the current
 * name, the open segment list and the start flag, and a null trackPoints list turns off all track
 * and route handling.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class GpxParser extends DefaultHandler {

    /**
     * Receives every trkpt and rtept point; when null, track and route elements are ignored and
     * only waypoints are collected.
     */
    public final List trackPoints;
    public final StringBuilder textBuffer;
    public final List waypoints;
    /**
     * Maps each unique segment name to that segment's point list; when null, segments are not
     * registered.
     */
    public final HashMap segmentsByName;
    public final ChartSegmentState parseState;
    public String lastText = "";

    /**
     * Pending child-element text for the point being read; each field is reset to empty after a
     * point is built.
     */
    public String description = "";
    public String type        = "";
    public String comment     = "";
    public String category    = "";
    public String time        = "";

    /**
     * Pending coordinate values: latitude and longitude come from the point's start-tag
     * attributes, the rest from its child elements.
     */
    public String latitude  = "";
    public String longitude = "";
    public String elevation = "";
    public String speed     = "";
    public String bearing   = "";

    /**
     * The most recently built point, whether a waypoint or a track point.
     */
    public BasicTrackPoint currentPoint = null;

    public final SimpleDateFormat isoFormat;
    public final SimpleDateFormat isoFormatMillis;

    public GpxParser(ChartSegmentState segmentState, List trackPoints, StringBuilder textBuffer, List waypoints, HashMap segmentsByName) {
        this.isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        this.isoFormatMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        this.trackPoints = trackPoints;
        this.textBuffer = textBuffer;
        this.waypoints = waypoints;
        this.segmentsByName = segmentsByName;
        this.parseState = segmentState;
        // Both patterns quote Z as a literal, so setting the UTC zone here is what makes the
        // stamps read as UTC.
        this.isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.isoFormatMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void characters(final char[] ch, final int start, final int length) {
        // SAX may split one element's text across several calls, so the chunks are appended until
        // the next start tag clears the buffer.
        this.textBuffer.append(ch, start, length);
    }

    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
        // Holds the text gathered since the last start tag; for a leaf element such as ele or
        // time, that is its whole content.
        this.lastText = this.textBuffer.toString().trim();

        System.out.println("End Element :" + qName);
        if(qName.equalsIgnoreCase("name")) {
            // The name is kept in the shared state, so a track's name element, which is read
            // before its trkseg, also labels that segment's points.
            this.parseState.name = this.lastText;
        }else if(qName.equalsIgnoreCase("ele")) {
            this.elevation = this.lastText;
        }else if(qName.equalsIgnoreCase("speed")) {
            this.speed     = this.lastText;
        }else if(qName.equalsIgnoreCase("bearing")) {
            this.bearing   = this.lastText;
        }else if(qName.equalsIgnoreCase("desc")) {
            this.description   = this.lastText;
        }else if(qName.equalsIgnoreCase("type")) {
            this.type   = this.lastText;
        }else if(qName.equalsIgnoreCase("cmt")) {
            this.comment   = this.lastText;
        }else if(qName.equalsIgnoreCase("category")) {
            this.category   = this.lastText;
        }else if(qName.equalsIgnoreCase("time")) {
            this.time   = this.lastText;
        }else if (qName.equalsIgnoreCase("wpt")) {
            BasicTrackPoint pt;
            // A missing lat or lon arrives as null, and Double.parseDouble then throws out of the
            // handler; empty elevation, speed and bearing instead default to 0 below.
            double lat      = Double.parseDouble(this.latitude);
            double lon      = Double.parseDouble(this.longitude);
            double ele;
            double spd      = 0;
            double brg      = 0;
            Date thetime = null;
            if(this.elevation == null || this.elevation.equalsIgnoreCase("")){
                this.elevation = "0";
            }

            if(this.speed == null || this.speed.equalsIgnoreCase("")){
                this.speed = "0";
            }

            ele      = Double.parseDouble(this.elevation);
            spd      = Double.parseDouble(this.speed);


            if(this.bearing == null || this.bearing.equalsIgnoreCase("")){
                this.bearing = "0";
            }

            brg      = Double.parseDouble(this.bearing);

            // The description falls back in the order desc, cmt, type, category and takes the
            // first non-empty value.
            if(this.description == null || this.description.equalsIgnoreCase("")){
                this.description = this.comment;
            }

            if(this.description == null || this.description.equalsIgnoreCase("")){
                this.description = this.type;
            }

            if(this.description == null || this.description.equalsIgnoreCase("")){
                this.description = this.category;
            }

            // The plain-seconds pattern is tried first, then the one with milliseconds; if both
            // fail, the point keeps a null time.
            if(!this.time.equalsIgnoreCase("")) {
                try{
                    thetime = isoFormat.parse(this.time);
                }catch (ParseException e){
                    try{
                        thetime = isoFormatMillis.parse(this.time);
                    }catch (ParseException e1){

                    }
                }
            }

            pt = new BasicTrackPoint(lat, lon, ele, thetime, 9);
            this.currentPoint = pt;
            pt.getLocation().setSpeed((float)spd);
            pt.getLocation().setBearing((float)brg);
            pt.name = AppUtils.extractCData(this.parseState.name);
            // Removes literal desc tags and the Created: prefix before CDATA extraction.
            pt.description = this.description.replace("<desc>","").replace("</desc>", "").replace("Created: ","");
            pt.description = AppUtils.extractCData(pt.description);

            this.waypoints.add(pt);
            this.lastText = "";
            this.parseState.previousName = this.parseState.name;
            // Clearing the name stops the next waypoint from inheriting this one's name.
            this.parseState.name = "";
            this.description = "";
            this.type        = "";
            this.comment     = "";
            this.category    = "";
            this.time        = "";
            this.latitude = "";
            this.longitude = "";
            this.elevation = "";
            this.speed = "";
            this.bearing = "";
        }else if(qName.equalsIgnoreCase("trkpt") || qName.equalsIgnoreCase("rtept")) {
            // Track and route points are skipped entirely when no track list was supplied.
            if(this.trackPoints == null)return;
            BasicTrackPoint pt;
            double lat      = Double.parseDouble(this.latitude);
            double lon      = Double.parseDouble(this.longitude);
            double ele;
            double spd      = 0;
            double brg      = 0;
            Date thetime = null;
            if(this.elevation == null || this.elevation.equalsIgnoreCase("")){
                this.elevation = "0";
            }

            if(this.speed == null || this.speed.equalsIgnoreCase("")){
                this.speed = "0";
            }

            ele      = Double.parseDouble(this.elevation);
            spd      = Double.parseDouble(this.speed);

            if(this.bearing == null || this.bearing.equalsIgnoreCase("")){
                this.bearing = "0";
            }

            brg      = Double.parseDouble(this.bearing);

            if(this.description == null || this.description.equalsIgnoreCase("")){
                this.description = this.comment;
            }

            if(this.description == null || this.description.equalsIgnoreCase("")){
                this.description = this.type;
            }

            if(this.description == null || this.description.equalsIgnoreCase("")){
                this.description = this.category;
            }

            if(!this.time.equalsIgnoreCase("")) {
                try{
                    thetime = isoFormat.parse(this.time);
                }catch (ParseException e){
                    try{
                        thetime = isoFormatMillis.parse(this.time);
                    }catch (ParseException e1){

                    }
                }
            }

            pt = new BasicTrackPoint(lat, lon, ele, thetime, 9);
            this.currentPoint = pt;
            pt.getLocation().setSpeed((float)spd);
            pt.getLocation().setBearing((float)brg);
            pt.name = AppUtils.extractCData(this.parseState.name);
            pt.description = this.description.replace("<desc>","").replace("</desc>", "").replace("Created: ","");
            pt.description = AppUtils.extractCData(pt.description);

            this.trackPoints.add(pt);
            // segmentPoints is the list opened by the start tag of the enclosing trkseg or rte.
            this.parseState.segmentPoints.add(pt);

            // The first point of a segment is also listed as a waypoint
            if(this.parseState.startPending){
                // Example: under a track named Run, the first point is renamed PL: Run and added
                // to waypoints, while later points keep the extractCData result of Run.
                pt.name = "PL: " + this.parseState.name;
                this.parseState.startPending = false;
                this.waypoints.add(pt);
            }

            this.lastText = "";
            // parseState.name is not cleared here, so every point in the segment shares the track
            // or route name.
            this.parseState.previousName = this.parseState.name;
            this.description = "";
            this.type        = "";
            this.comment     = "";
            this.category    = "";
            this.time        = "";
            this.latitude = "";
            this.longitude = "";
            this.elevation = "";
            this.speed = "";
            this.bearing = "";
        }else if(qName.equalsIgnoreCase("trkseg") || qName.equalsIgnoreCase("rte")) {
            // Segments with no points are not registered, and neither are any segments when the
            // track list or the segment map is null.
            if(this.trackPoints == null || this.parseState.segmentPoints.size() <= 0 || this.segmentsByName == null)return;

            // Append dots until the segment name is unique
            while(this.segmentsByName.containsKey(this.parseState.name)){
                // Example: if Run is taken, the name becomes Run., then Run.. if that is also
                // taken; the first point's PL: label is updated to match, and the new name stays
                // in parseState.
                this.parseState.name = StringUtils.concat(this.parseState.name, ".");
                ((BasicTrackPoint) this.parseState.segmentPoints.get(0)).name = "PL: " + this.parseState.name;
            }

            // The map stores the segment list itself; the next trkseg start replaces
            // parseState.segmentPoints with a new list and does not clear this one.
            this.segmentsByName.put(this.parseState.name, this.parseState.segmentPoints);

        }
    }

    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if(qName.equalsIgnoreCase("wpt")) {
            this.latitude  = attributes.getValue("lat");
            this.longitude = attributes.getValue("lon");
        }else if((qName.equalsIgnoreCase("trkpt") || qName.equalsIgnoreCase("rtept")) && this.trackPoints != null) {
            this.latitude  = attributes.getValue("lat");
            this.longitude = attributes.getValue("lon");
        }else if((qName.equalsIgnoreCase("trkseg") || qName.equalsIgnoreCase("rte")) && this.trackPoints != null) {
            // Each segment gets a fresh list, and startPending marks that its first point should
            // also become a waypoint.
            this.parseState.segmentPoints = new ArrayList();
            this.parseState.startPending = true;
        }

        // Cleared on every start tag so each element's text starts empty; as a result, a parent's
        // text at its end tag holds only what follows its last child.
        this.textBuffer.setLength(0);
    }
}
