/*
 * Builds an Android view for entering a latitude and longitude as decimal degrees, degrees-minutes
 * and degrees-minutes-seconds, each on its own tab of NumberPicker columns, plus UTM and MGRS tabs
 * when AppLog enables them. createView inflates the layout, creates every picker through
 * createPicker and attaches one listener per tab. It then seeds all tabs through updateFromLatLon.
 * That method splits each coordinate into a sign index and an Angle, stores both in the public
 * fields and pushes the angle into all three formats. The six set methods format a number as text
 * and cut digits out by position. The picker fields are assigned only in createView, so the set
 * methods and updateFromLatLon must run after it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.torreza.lite.gps.logger.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class CoordinateConverterDialog {
	
	/**
	 * Picker fields stay null until createView; Dir columns take the sign or hemisphere, the
	 * others one number or digit each, with F suffixes for successive fractional digits.
	 */
	public NumberPicker dmsLatDir, dmsLatD, dmsLatM, dmsLatS, dmsLatSF;
    public NumberPicker dmsLonDir, dmsLonD, dmsLonM, dmsLonS, dmsLonSF;
    public NumberPicker dmLatDir, dmLatD, dmLatM, dmLatMF, dmLatMFF, dmLatMFFF;
    public NumberPicker dmLonDir, dmLonD, dmLonM, dmLonMF, dmLonMFF, dmLonMFFF;
    public NumberPicker decLatDir, decLatD, decLatDF, decLatDFF, decLatDFFF, decLatDFFFF, decLatDFFFFF;
    public NumberPicker decLonDir, decLonD, decLonDF, decLonDFF, decLonDFFF, decLonDFFFF, decLonDFFFFF;

    /**
     * Index into the sign picker's two display values: 0 for "+", "N" or "E", 1 for "-", "S" or
     * "W"; set by updateFromLatLon together with the magnitude Angle below.
     */
    public int latSign;
    public Angle latitude;

    public int lonSign;
    public Angle longitude;

    /**
     * Each listener is built with a reference to this dialog and attached in createView to every
     * picker of one tab: decListener to the decimal tab, dmListener to degrees-minutes,
     * dmsListener to degrees-minutes-seconds.
     */
    public final DecAngleChangeListener decListener = new DecAngleChangeListener(this);
    public final DmAngleChangeListener dmListener = new DmAngleChangeListener(this);
    public final AngleChangeListener dmsListener = new AngleChangeListener(this);
    
    /**
     * Range is 0..maxVal, or 0..displayVals.length-1 when display values are given, in which case
     * maxVal, prefix, postfix and pad are ignored. The displayed array always has exactly max+1
     * entries, matching the picker's range. The id must exist in layout, otherwise np is null and
     * the next call throws.
     */
    public static NumberPicker createPicker(final LinearLayout layout, final int id, final String prefix, final String postfix, final int maxVal, final String[] displayVals, final OnValueChangeListener listener, final boolean pad) {
    	final NumberPicker np = (NumberPicker)layout.findViewById(id);
    	// Blocking descendant focus keeps the picker's inner text field from taking focus, so
    	// values change by scrolling rather than by typing.
    	np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    	np.setOnValueChangedListener(listener);
    	if (displayVals != null) {
    		np.setMinValue(0); 
	        np.setMaxValue(displayVals.length - 1);
	        np.setDisplayedValues(displayVals);
    	} else {
	        np.setMinValue(0); 
	        np.setMaxValue(maxVal);
	        final ArrayList<String> displayedValues = new ArrayList<String>();
	        for (int i = 0; i <= maxVal; i++) {
	        	String s = StringUtils.formatValue(i, prefix, postfix); //$NON-NLS-1$
	        	// With pad on and a two-digit range, single digits get a leading zero. Example:
	        	// prefix ".", postfix "''", maxVal 99 turns i=5 into ".05''", while i=42 keeps the
	        	// formatValue label.
	        	if ((maxVal>9) & pad) {
	        		if (i < 10) {
	        			s = prefix+"0"+i+postfix; //$NON-NLS-1$
	        		}
	        	}
	            displayedValues.add(s);
	        }
	        np.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
    	}
        return np;
    }

	/**
	 * Call once before any set method or updateFromLatLon, since it assigns every picker field;
	 * returns the inflated root for the caller to show.
	 */
	public final LinearLayout createView(final Context ctx) {
    	
        final LayoutInflater inflater =(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        final LinearLayout layout=(LinearLayout)inflater.inflate(R.layout.convert_dlg, null);

        final TabHost tabHost = (TabHost) layout.findViewById(android.R.id.tabhost);
        // A TabHost obtained by id needs setup() before tabs can be added.
        tabHost.setup();
        
        final LinearLayout dec = (LinearLayout) layout.findViewById(R.id.Dec);
        final LinearLayout dm = (LinearLayout) layout.findViewById(R.id.DM);
        final LinearLayout dms = (LinearLayout) layout.findViewById(R.id.DMS);
        final LinearLayout utm = (LinearLayout) layout.findViewById(R.id.UTM);
        final LinearLayout mgrs = (LinearLayout) layout.findViewById(R.id.MGRS);
        
        // dec
        TabSpec decSpec = tabHost.newTabSpec("Dec");
        decSpec.setIndicator("Dec");
        decSpec.setContent(new LinearTabContentFactory(dec));
        tabHost.addTab(decSpec);
        
        // dm
        TabSpec degSpec = tabHost.newTabSpec("DM");
        degSpec.setIndicator("DM");
        degSpec.setContent(new LinearTabContentFactory(dm));
        tabHost.addTab(degSpec);
        
        // dms
        TabSpec dmsSpec = tabHost.newTabSpec("DMS");
        dmsSpec.setIndicator("DMS");
        dmsSpec.setContent(new LinearTabContentFactory(dms));
        tabHost.addTab(dmsSpec);  
        
        // utm 
        if (AppLog.isUtmEnabled()) {
            TabSpec utmSpec = tabHost.newTabSpec("UTM");
            utmSpec.setIndicator("UTM");
            utmSpec.setContent(new LinearTabContentFactory(utm));
            tabHost.addTab(utmSpec);
            
            // mgrs
            TabSpec mgrsSpec = tabHost.newTabSpec("MGRS");
            mgrsSpec.setIndicator("MGRS");
            mgrsSpec.setContent(new LinearTabContentFactory(mgrs));
            tabHost.addTab(mgrsSpec);
        }
        
        //dec
        decLatDir = createPicker(layout, R.id.numberPicker_Dec_Lat_Dir, "", "", 1, new String[]{"+","-"}, decListener, false);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        decLatD = createPicker(layout, R.id.numberPicker_Dec_Lat_D, "", ".", 90, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLatDF = createPicker(layout, R.id.numberPicker_Dec_Lat_DF, "", "", 9, null, decListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        decLatDFF = createPicker(layout, R.id.numberPicker_Dec_Lat_DFF, "", "", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLatDFFF = createPicker(layout, R.id.numberPicker_Dec_Lat_DFFF, "", "", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLatDFFFF = createPicker(layout, R.id.numberPicker_Dec_Lat_DFFFF, "", "", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLatDFFFFF = createPicker(layout, R.id.numberPicker_Dec_Lat_DFFFFF, "", "°", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLonDir = createPicker(layout, R.id.numberPicker_Dec_Lon_Dir, "", "", 1, new String[] {"+","-"}, decListener, false);      //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        decLonD = createPicker(layout, R.id.numberPicker_Dec_Lon_D, "", ".", 180, null, decListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        decLonDF = createPicker(layout, R.id.numberPicker_Dec_Lon_DF, "", "", 9, null, decListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        decLonDFF = createPicker(layout, R.id.numberPicker_Dec_Lon_DFF, "", "", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLonDFFF = createPicker(layout, R.id.numberPicker_Dec_Lon_DFFF, "", "", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLonDFFFF = createPicker(layout, R.id.numberPicker_Dec_Lon_DFFFF, "", "", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        decLonDFFFFF = createPicker(layout, R.id.numberPicker_Dec_Lon_DFFFFF, "", "°", 9, null, decListener, false);  //$NON-NLS-1$ //$NON-NLS-2$

        
        //dm
        dmLatD = createPicker(layout, R.id.numberPicker_DM_Lat_D, "", "°", 90, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmLatM = createPicker(layout, R.id.numberPicker_DM_Lat_M, "", ".", 60, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$  
        dmLatMF = createPicker(layout, R.id.numberPicker_DM_Lat_MF, "", "", 9, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmLatMFF = createPicker(layout, R.id.numberPicker_DM_Lat_MFF, "", "", 9, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmLatMFFF = createPicker(layout, R.id.numberPicker_DM_Lat_MFFF, "", "'", 9, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        // The maxVal of 9 has no effect here, because the display array limits the range to 0..1.
        dmLatDir = createPicker(layout, R.id.numberPicker_DM_Lat_Dir, "", "", 9, new String[]{"N","S"}, dmListener, false);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        
        dmLonD = createPicker(layout, R.id.numberPicker_DM_Lon_D, "", "°", 180, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmLonM = createPicker(layout, R.id.numberPicker_DM_Lon_M, "", ".", 60, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmLonMF = createPicker(layout, R.id.numberPicker_DM_Lon_MF, "", "", 9, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmLonMFF = createPicker(layout, R.id.numberPicker_DM_Lon_MFF, "", "", 9, null, dmListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        dmLonMFFF = createPicker(layout, R.id.numberPicker_DM_Lon_MFFF, "", "'", 9, null, dmListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmLonDir = createPicker(layout, R.id.numberPicker_DM_Lon_Dir, "", "", 1, new String[]{"E","W"}, dmListener, false);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        
        //dms
        dmsLatD = createPicker(layout, R.id.numberPicker_DMS_Lat_D, "", "°", 90, null, dmsListener, false);  //$NON-NLS-1$ //$NON-NLS-2$
        dmsLatM = createPicker(layout, R.id.numberPicker_DMS_Lat_M, "", "'", 60, null, dmsListener, false); //$NON-NLS-1$ //$NON-NLS-2$  
        dmsLatS = createPicker(layout, R.id.numberPicker_DMS_Lat_S, "", "", 60, null, dmsListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        // Padding keeps two fractional digits visible, from ".00''" to ".99''".
        dmsLatSF = createPicker(layout, R.id.numberPicker_DMS_Lat_SF, ".", "''", 99, null, dmsListener, true); //$NON-NLS-1$ //$NON-NLS-2$
        dmsLatDir = createPicker(layout, R.id.numberPicker_DMS_Lat_Dir, "", "", 1, new String[]{"N","S"}, dmsListener, false);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        
        dmsLonD = createPicker(layout, R.id.numberPicker_DMS_Lon_D, "", "°", 180, null, dmsListener, false); //$NON-NLS-1$ //$NON-NLS-2$
        dmsLonM = createPicker(layout, R.id.numberPicker_DMS_Lon_M, "", "'", 60, null, dmsListener, false);   //$NON-NLS-1$ //$NON-NLS-2$
        dmsLonS = createPicker(layout, R.id.numberPicker_DMS_Lon_S, "", "", 60, null, dmsListener, false);    //$NON-NLS-1$ //$NON-NLS-2$
        dmsLonSF = createPicker(layout, R.id.numberPicker_DMS_Lon_SF, ".", "''", 99, null, dmsListener, true);  //$NON-NLS-1$ //$NON-NLS-2$
        dmsLonDir = createPicker(layout, R.id.numberPicker_DMS_Lon_Dir, "", "", 1, new String[]{"E","W"}, dmsListener, false);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        
        // Only the decimal panel starts visible, matching tab 0, which is selected next.
        dec.setVisibility(View.VISIBLE);
        dm.setVisibility(View.INVISIBLE);
        dms.setVisibility(View.INVISIBLE);
        utm.setVisibility(View.INVISIBLE);
        mgrs.setVisibility(View.INVISIBLE);
        tabHost.setCurrentTab(0);
        // Seeds every picker with 49 north, 9 east so the dialog does not open blank; this must
        // follow the createPicker calls.
        updateFromLatLon(49.0, 9.0);

        return layout;
    }
    
    /**
     * Shows the angle as whole degrees, whole minutes and three digits of fractional minutes.
     * Seconds are folded in as seconds/60 and formatted with 000.000, giving three integer digits,
     * a locale separator and three decimals. The substrings skip index 3, so '.' or ',' both work.
     * Example: minutes 30, seconds 45 gives 30.75, text "030.750", minutes 30 and digits 7, 5, 0.
     * The sum must format to three integer digits. Rounding up to "060.000" gives 60, which the
     * 0..60 range accepts.
     */
    public final void setDmLat(final Angle latitude, final int latSign) {
    	final DecimalFormat df = new DecimalFormat("000.000"); //$NON-NLS-1$
    	final String minutesSec = df.format(latitude.minutes + latitude.seconds / 60);
    	final int minutes = Integer.parseInt(minutesSec.substring(0, 3));
    	final int min10 = Integer.parseInt(minutesSec.substring(4, 5));
    	final int min100 = Integer.parseInt(minutesSec.substring(5, 6));
    	final int min1000 = Integer.parseInt(minutesSec.substring(6, 7));
    	// The cast truncates toward zero.
    	dmLatD.setValue((int) latitude.degrees);
    	dmLatM.setValue(minutes);
    	dmLatMF.setValue(min10);
    	dmLatMFF.setValue(min100);
    	dmLatMFFF.setValue(min1000);
    	
    	dmLatDir.setValue(latSign);
    }
    
    /**
     * Same procedure as setDmLat, applied to the longitude pickers.
     */
    public final void setDmLon(final Angle longitude, final int lonSign) {
    	final DecimalFormat df = new DecimalFormat("000.000"); //$NON-NLS-1$
    	final String minutesSec = df.format(longitude.minutes + longitude.seconds / 60);
    	final int minutes = Integer.parseInt(minutesSec.substring(0, 3));
    	final int min10 = Integer.parseInt(minutesSec.substring(4, 5));
    	final int min100 = Integer.parseInt(minutesSec.substring(5, 6));
    	final int min1000 = Integer.parseInt(minutesSec.substring(6, 7));
    	dmLonD.setValue((int) longitude.degrees);
    	dmLonM.setValue(minutes);
    	dmLonMF.setValue(min10);
    	dmLonMFF.setValue(min100);
    	dmLonMFFF.setValue(min1000);
    	
    	dmLonDir.setValue(lonSign);
    }
    
    /**
     * Degrees and minutes come from truncating casts. Seconds are formatted as 000.000;
     * substring(0,3) gives whole seconds and substring(4,6) the first two decimals, so the third
     * decimal is dropped, not rounded. Example: 12.345 gives "012.345", seconds 12 and fraction
     * 34, shown as ".34''". A value rounding to 60.000 yields 60, still inside the 0..60 range.
     */
    public final void setDmsLat(final Angle latitude, final int latSign) {
    	final double d = latitude.degrees;
    	final double m = latitude.minutes;
    	final double s = latitude.seconds;
    	final DecimalFormat df = new DecimalFormat("000.000"); //$NON-NLS-1$
    	final String secondsSec = df.format(s);
    	final int seconds = Integer.parseInt(secondsSec.substring(0, 3));
    	final int typedPrecision = Integer.parseInt(secondsSec.substring(4, 6));
    	dmsLatD.setValue((int) d);
    	dmsLatM.setValue((int) m);
    	dmsLatS.setValue(seconds);
    	dmsLatSF.setValue(typedPrecision);
    	
    	dmsLatDir.setValue(latSign);
    }
    
    /**
     * Same procedure as setDmsLat, applied to the longitude pickers.
     */
    public final void setDmsLon(final Angle longitude, final int lonSign) {
    	final double d = longitude.degrees;
    	final double m = longitude.minutes;
    	final double s = longitude.seconds;
    	final DecimalFormat df = new DecimalFormat("000.000"); //$NON-NLS-1$
    	final String secondsSec = df.format(s);
    	final int seconds = Integer.parseInt(secondsSec.substring(0, 3));
    	final int typedPrecision = Integer.parseInt(secondsSec.substring(4, 6));
    	dmsLonD.setValue((int) d);
    	dmsLonM.setValue((int) m);
    	dmsLonS.setValue(seconds);
    	dmsLonSF.setValue(typedPrecision);
    	
    	dmsLonDir.setValue(lonSign);
    }
    
    /**
     * Formats the decimal value as 000.00000, reads three integer digits, skips the separator at
     * index 3 and takes one digit per picker for five decimals. Example: 49.12345 gives
     * "049.12345", degrees 49 and digits 1, 2, 3, 4, 5.
     */
    public final void setDecLat(final Angle latitude, final int latSign) {
    	String dec = "000.00000"; //$NON-NLS-1$
    	final DecimalFormat df = new DecimalFormat(dec);
    	dec = df.format(latitude.decimal);
        // A value that formats as negative zero gets a leading minus, which would shift every
        // substring by one place. It is rewritten to the unsigned text for both '.' and ','
        // separators; the sign comes from latSign instead.
        if (dec.equalsIgnoreCase("-000.00000")) //$NON-NLS-1$
        	dec ="000.00000"; //$NON-NLS-1$
        if (dec.equalsIgnoreCase("-000,00000")) //$NON-NLS-1$
        	dec ="000,00000"; //$NON-NLS-1$
        final int deg = Integer.parseInt(dec.substring(0, 3));
        final int digit1 = Integer.parseInt(dec.substring(4, 5)); // 1/10th
        final int digit2 = Integer.parseInt(dec.substring(5, 6)); // 1/100th
        final int digit3 = Integer.parseInt(dec.substring(6, 7)); // 1/1000th
        final int digit4 = Integer.parseInt(dec.substring(7, 8));
        final int digit5 = Integer.parseInt(dec.substring(8, 9));
    	decLatD.setValue(deg);
    	decLatDF.setValue(digit1);
    	decLatDFF.setValue(digit2);
    	decLatDFFF.setValue(digit3);
    	decLatDFFFF.setValue(digit4);
    	decLatDFFFFF.setValue(digit5);
    	
    	decLatDir.setValue(latSign);
    }
    
    /**
     * Same procedure as setDecLat, applied to the longitude pickers, including the negative-zero
     * rewrite.
     */
    public final void setDecLon(final Angle longitude, final int lonSign) {
    	String dec = "000.00000"; //$NON-NLS-1$
    	final DecimalFormat df = new DecimalFormat(dec);
    	dec = df.format(longitude.decimal);
        if (dec.equalsIgnoreCase("-000.00000")) //$NON-NLS-1$
        	dec ="000.00000"; //$NON-NLS-1$
        if (dec.equalsIgnoreCase("-000,00000")) //$NON-NLS-1$
        	dec ="000,00000"; //$NON-NLS-1$
        final int deg = Integer.parseInt(dec.substring(0, 3));
        final int digit1 = Integer.parseInt(dec.substring(4, 5)); // 1/10th
        final int digit2 = Integer.parseInt(dec.substring(5, 6)); // 1/100th
        final int digit3 = Integer.parseInt(dec.substring(6, 7)); // 1/1000th
        final int digit4 = Integer.parseInt(dec.substring(7, 8));
        final int digit5 = Integer.parseInt(dec.substring(8, 9));
    	decLonD.setValue(deg);
    	decLonDF.setValue(digit1);
    	decLonDFF.setValue(digit2);
    	decLonDFFF.setValue(digit3);
    	decLonDFFFF.setValue(digit4);
    	decLonDFFFFF.setValue(digit5);
    	
    	decLonDir.setValue(lonSign);
    }
    
    /**
     * Logs the raw and the corrected input through AppLog. Values above 999 or below -999 become
     * 0: for example 1234.5 becomes 0.0, while 95.0 passes unchanged.
     */
    public final void updateFromLatLon(double latitude, double longitude) {
    	AppLog.log("updateFromLatLon", latitude +", " + longitude , true); //$NON-NLS-1$ //$NON-NLS-2$
    	latitude = (latitude>999.0) ? 0.0 : latitude;
        longitude = (longitude>999.0) ? 0.0 : longitude;
        latitude = (latitude<-999.0) ? 0.0 : latitude;
        longitude = (longitude<-999.0) ? 0.0 : longitude;
        AppLog.log("updateFromLatLon corr", latitude +", " + longitude , true); //$NON-NLS-1$ //$NON-NLS-2$
        
        // split into sign and absolute value
        if (latitude < 0) {
        	latSign = 1;
        	latitude *= -1;
        } else {
        	latSign = 0;
        }
        // The Angle field is replaced before the set calls, and each set call reads only the
        // values passed to it.
        this.latitude = new Angle(latitude);
    	setDecLat(this.latitude, latSign);
    	setDmLat(this.latitude, latSign);
    	setDmsLat(this.latitude, latSign);
    	
        if (longitude < 0) {
        	lonSign = 1;
        	longitude *= -1;
        } else {
        	lonSign = 0;
        }
        this.longitude = new Angle(longitude);
        setDecLon(this.longitude, lonSign);
        setDmLon(this.longitude, lonSign);
        setDmsLon(this.longitude, lonSign);
    }
    
}
