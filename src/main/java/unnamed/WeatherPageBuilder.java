/*
 * Builds an HTML weather page for one coordinate by making three requests to the weather service
 * in a fixed order and filling comment placeholders in caller-supplied templates. The
 * current-conditions request by latitude and longitude returns a station id, and the daily and
 * three-hour forecast requests both use that id. Daily forecasts go into the shared static
 * forecastDays map, keyed by day of week, so they must be loaded before the three-hour pass. That
 * pass groups its entries by local day, writes one head per day from the map and appends one row
 * per entry. Any failure outside the per-entry handlers makes the method return null.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so it is used through the class name and never instantiated.
 */
public abstract class WeatherPageBuilder {
	/** The page being filled in: the HTML text and the list of forecast rows. */
	static final class Page {
		/**
		 * Holds the page HTML as a String and is cast at each use; it is set to the branding
		 * template before any placeholder is replaced.
		 */
		Object sb = "";
		/**
		 * Cleared before the three-hour pass and returned with the HTML in the ResultPair.
		 */
		Object sbA = new ArrayList(4);
	}

	/**
	 * Maps Calendar day of week (1 = Sunday to 7 = Saturday) to a DayForecast. It is static, so
	 * every call shares it; each call clears it and rebuilds it.
	 */
	public static final HashMap forecastDays = new HashMap();
	/** Where the weather service is reached; a run or test points it at a server on this machine. */
	public static String apiUrl = "https://api.openweathermap.org/data/2.5/";
	/**
	 * Coordinates are in millionths of a degree, and geocodeResult must carry a name and a time
	 * zone id. The three templates use comment placeholders such as "<!-- rows -->". The method
	 * returns null if a request, the parsing or the template filling throws.
	 */
	public static ResultPair buildWeatherPage(int latE6, int lonE6, GeocodeResult geocodeResult, String htmlBranding, String htmlForecastHead, String htmlForecastRow) {
		try {
			//date and time formats for the forecast table
			DateFormat logDateFormat = new SimpleDateFormat("EEE d. MMM yyyy");
			// With logging on, head dates also show time of day and zone name.
			if (AppLog.isEnabled())
				logDateFormat = new SimpleDateFormat("EEE d. MMM yyyy HH:mm:ss z");
			DateFormat logTimeFormat = new SimpleDateFormat("HH:mm:ss");

			//localize dates to resolved timezone
			logDateFormat.setTimeZone(TimeZone.getTimeZone(geocodeResult.timeZoneId));
			// Both formats print in the place's zone, not the device's, so a head's date and a
			// row's time agree with the local day used for grouping.
			logTimeFormat.setTimeZone(TimeZone.getTimeZone(geocodeResult.timeZoneId));

			//get current weather
			double lat = latE6 / 1000000.0;
			// Converts the scaled coordinates to degrees, for example 52520000 becomes 52.52.
			double lon = lonE6 / 1000000.0;
			String u = apiUrl + "find?lat="+lat+"&lon="+lon+"&cnt=1&APPID=YOUR_OPENWEATHERMAP_APPID";
			// Any space in the built URL is encoded before the request is made.
			u = u.replace(" ", "%20");
			InputStream is = new URL(u).openStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String json = "";
			String line = "";
			try {
				while ((line=reader.readLine()) != null) {
					// Lines are joined without separators, which the JSON parser does not need.
					json += line;
				}
			} finally {
				// Runs in finally so the connection's stream is closed even if reading fails.
				reader.close();
			}

			JSONObject head = new JSONObject(json);
			// Only the first match is used; an empty list throws here and the method returns null.
			JSONObject data = ((JSONArray) head.getJSONArray("list")).getJSONObject(0);

			// This id keys both forecast requests and the link further down.
			String stationId = data.getString("id");

			JSONObject c_main = null;
			if (data.has("main"))
				c_main = data.optJSONObject("main");
			JSONArray c_weather = null;
			if (data.has("weather"))
				c_weather = data.optJSONArray("weather");
			JSONObject c_clouds = null;
			if (data.has("clouds"))
				c_clouds = data.optJSONObject("clouds");
			JSONObject c_wind = null;
			if (data.has("wind"))
				c_wind = data.optJSONObject("wind");
			JSONObject c_rain = null;
			if (data.has("rain"))
				c_rain = data.optJSONObject("rain");

			// "NA" is shown for any value the response lacks.
			String cloudsAll = "NA";
			String mainPressure = "NA";
			String mainHumidity = "NA";
			String mainTempMin = "NA";
			String mainTempMax = "NA";
			String mainTemp = "NA";
			String windSpeed = "NA";
			String weatherIcon = "NA";
			String weatherType = "NA";
			String rainAmount = "NA";
			String sourceStationName = "";


			if (data.has("name"))
				sourceStationName = data.getString("name");
			else
				sourceStationName = "";
			if (c_main != null) {
				if (c_main.has("temp"))
					mainTemp = AppUtils.formatOneDecimal(c_main.getDouble("temp") - 273.15);
				if (c_main.has("temp_min"))
					mainTempMin = AppUtils.formatOneDecimal(c_main.getDouble("temp_min") - 273.15);
				if (c_main.has("temp_max"))
					mainTempMax = AppUtils.formatOneDecimal(c_main.getDouble("temp_max") - 273.15);
				if (c_main.has("humidity"))
					mainHumidity = AppUtils.formatOneDecimal(c_main.getDouble("humidity"));
				if (c_main.has("pressure"))
					mainPressure = AppUtils.formatOneDecimal(c_main.getDouble("pressure"));
			}
			if (c_weather != null) {
				if (c_weather.getJSONObject(0).has("icon"))
					weatherIcon = c_weather.getJSONObject(0).getString("icon");
				if (c_weather.getJSONObject(0).has("main"))
					weatherType = c_weather.getJSONObject(0).getString("main");
			}
			if (c_clouds != null) {
				if (c_clouds.has("all"))
					cloudsAll = AppUtils.formatOneDecimal(c_clouds.getDouble("all"));
			}
			if (c_wind != null) {
				if (c_wind.has("speed"))
					windSpeed = c_wind.getString("speed");
			}
			if (c_rain != null) {
				if (c_rain.has("rain"))
					rainAmount = AppUtils.formatOneDecimal(c_rain.getDouble("rain"));
			}


			Page out = new Page();
			out.sb = htmlBranding;
			// String.replace swaps every occurrence, so a placeholder repeated in the branding
			// template is filled everywhere.
			out.sb = ((String) out.sb).replace("<!-- wind -->", "" + windSpeed);
			out.sb = ((String) out.sb).replace("<!-- clouds -->", "" + cloudsAll);
			out.sb = ((String) out.sb).replace("<!-- pressure -->", "" + mainPressure);
			out.sb = ((String) out.sb).replace("<!-- humidity -->", "" + mainHumidity);
			out.sb = ((String) out.sb).replace("<!-- city -->", geocodeResult.name);
			// The station name and the URL row are filled only when logging is on; otherwise their
			// placeholders stay in the HTML.
			if (AppLog.isEnabled())
				out.sb = ((String) out.sb).replace("<!-- city2 -->", "WS: " + sourceStationName);
			String link = "<a href=\"http://openweathermap.org/city/" + stationId + "\">OpenWeatherMap</a>";
			String htmlUrl = "<tr><td>URL</td><td>" + link + "</td></tr>";
			if (AppLog.isEnabled()) {
				out.sb = ((String) out.sb).replace("<!-- url -->", htmlUrl);
			}

			//get daily forecast data
			u = apiUrl + "forecast/daily?id="+stationId+"&APPID=YOUR_OPENWEATHERMAP_APPID";
			u = u.replace(" ", "%20");
			is = new URL(u).openStream();
			isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			json = "";
			line = "";
			try {
				while ((line=reader.readLine()) != null) {
					json += line;
				}
			} finally {
				reader.close();
			}

			JSONObject forecast_head = new JSONObject(json);
			JSONArray forecast_list = (JSONArray) forecast_head.getJSONArray("list");


			// Cleared so that weekdays from an earlier call do not leak into this page.
			forecastDays.clear();
			for (int a = 0; a < forecast_list.length(); a++) {
				try {
					JSONObject day = forecast_list.getJSONObject(a);
					// dt is in seconds since the epoch, and Date expects milliseconds.
					long dt = day.getLong("dt") * 1000;

					Date dtd = new Date(dt);

					JSONObject temp = day.optJSONObject("temp");
					JSONArray weather = day.getJSONArray("weather");

					DayForecast dayForecast = new DayForecast();
					dayForecast.pressure = day.optDouble("pressure");
					dayForecast.humidity = day.optDouble("humidity");
					dayForecast.clouds = day.optDouble("clouds");
					if (temp != null) {
						dayForecast.dayTemp = temp.optDouble("day") - 273.15;
						temp.optDouble("min");
						temp.optDouble("max");
						dayForecast.nightTemp = temp.optDouble("night") - 273.15;
						temp.optDouble("morn");
					}
					if (weather != null) {
						if (weather.getJSONObject(0).has("icon"))
							dayForecast.icon = weather.getJSONObject(0).getString("icon");
						if (weather.getJSONObject(0).has("main"))
							weather.getJSONObject(0).getString("main");
						if (weather.getJSONObject(0).has("description"))
							dayForecast.description = weather.getJSONObject(0).getString("description");
					}

					//days are keyed by their day of week in the location's timezone
					Calendar jc = Calendar.getInstance();
					// Setting the zone after the time keeps the instant and recomputes the fields
					// in the place's zone, so an entry just after local midnight counts as the new
					// day. A later entry with the same weekday overwrites an earlier one.
					jc.setTime(dtd);
					jc.setTimeZone(TimeZone.getTimeZone(geocodeResult.timeZoneId));
					forecastDays.put(jc.get(Calendar.DAY_OF_WEEK), dayForecast);
				} catch (Exception e) {
					// A malformed day is skipped and the remaining days are still stored.
					e.printStackTrace();
				}
			}


			//get 3 hour forecast data
			u = apiUrl + "forecast?id="+stationId+"&APPID=YOUR_OPENWEATHERMAP_APPID";
			u = u.replace(" ", "%20");
			is = new URL(u).openStream();
			isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			json = "";
			line = "";
			try {
				while ((line=reader.readLine()) != null) {
					json += line;
				}
			} finally {
				reader.close();
			}

			JSONObject head2 = new JSONObject(json);
			JSONArray forecast2 = (JSONArray) head2.getJSONArray("list");


			String sortedRows = "";
			String table = "";
			// -1 matches no weekday, so the first entry always opens a head.
			int dayOfWeekPrev = -1;
			((ArrayList) out.sbA).clear();
			for (int a = 0; a < forecast2.length(); a++) {
				try {
					JSONObject day2 = forecast2.getJSONObject(a);
					long dt = day2.getLong("dt") * 1000;


					Date dtd = new Date(dt);

					Calendar jc = Calendar.getInstance();
					jc.setTime(dtd);
					jc.setTimeZone(TimeZone.getTimeZone(geocodeResult.timeZoneId));
					int dayOfWeek = jc.get(Calendar.DAY_OF_WEEK);
					//a new day starts a new head, the rows collected so far go into the previous one
					if (dayOfWeek != dayOfWeekPrev) {
						// Each head keeps a rows placeholder until the next day begins. For
						// example, with entries Mon 00:00, Mon 03:00 and Tue 00:00, the first
						// entry opens Monday's head (replacing in the still-empty sortedRows does
						// nothing). The next two rows collect in table, and the Tuesday entry
						// moves them into Monday's head before appending Tuesday's head.
						sortedRows = sortedRows.replace("<!-- rows -->", table);

						String row = htmlForecastHead.replace("<!-- date -->", logDateFormat.format(jc.getTime()));

						// With no daily data for that weekday, the head's icon, temperature and
						// description placeholders are left as they are.
						if (forecastDays.get(jc.get(Calendar.DAY_OF_WEEK)) != null) {
							row = row.replace("<!-- icon -->", ((DayForecast) forecastDays.get(jc.get(Calendar.DAY_OF_WEEK))).icon);
							row = row.replace("<!-- temp1 -->", AppUtils.formatTemperature(((DayForecast) forecastDays.get(jc.get(Calendar.DAY_OF_WEEK))).dayTemp, true));
							row = row.replace("<!-- temp2 -->", AppUtils.formatTemperature(((DayForecast) forecastDays.get(jc.get(Calendar.DAY_OF_WEEK))).nightTemp, true));
							row = row.replace("<!-- desc -->", ((DayForecast) forecastDays.get(jc.get(Calendar.DAY_OF_WEEK))).description);
							row = row.replace("<!-- clouds -->", AppUtils.formatOneDecimal(((DayForecast) forecastDays.get(jc.get(Calendar.DAY_OF_WEEK))).clouds));
							row = row.replace("<!-- pressure -->", AppUtils.formatOneDecimal(((DayForecast) forecastDays.get(jc.get(Calendar.DAY_OF_WEEK))).pressure));
							row = row.replace("<!-- humidity -->", AppUtils.formatOneDecimal(((DayForecast) forecastDays.get(jc.get(Calendar.DAY_OF_WEEK))).humidity));
						}

						sortedRows = sortedRows + row;

						//get the sunrise and sunset of this day
						String sunrise = "";
						String sunset = "";
						// If the sunrise or sunset calculation throws, both times stay empty and
						// the page is still built.
						try {

							sunrise = AppUtils.formatDate(ErrorFactory.sunriseTime(lat, lon, dtd, TimeZone.getTimeZone(geocodeResult.timeZoneId)), geocodeResult.timeZoneId, true);
							sunset = AppUtils.formatDate(ErrorFactory.sunsetTime(lat, lon, dtd, TimeZone.getTimeZone(geocodeResult.timeZoneId)), geocodeResult.timeZoneId, true);
						} catch (Exception e) {
							sunrise = "";
							sunset = "";
						}

						// Earlier heads were filled already, so only the newest head's
						// placeholders still match.
						sortedRows = sortedRows.replace("<!-- sunrise -->", sunrise);
						sortedRows = sortedRows.replace("<!-- sunset -->", sunset);
						//the first day also fills in the page's sunrise and sunset
						if (dayOfWeekPrev == -1) {
							if (AppLog.isEnabled())
								out.sb = ((String) out.sb).replace("<!-- sunrise -->", sunrise + " " + stationId);
							else
								out.sb = ((String) out.sb).replace("<!-- sunrise -->", sunrise);
							out.sb = ((String) out.sb).replace("<!-- sunset -->", sunset);

						}
						dayOfWeekPrev = dayOfWeek;
						table = "";
					}

					// The row is appended before its placeholders are replaced. Earlier rows in
					// table are already filled, so the replacements below hit only this row.
					table = table + htmlForecastRow;

					AppUtils.logEntry(dtd, geocodeResult.timeZoneId);

					JSONObject temp = null;
					if (day2.has("main"))
						temp = day2.optJSONObject("main");
					JSONArray weather = null;
					if (day2.has("weather"))
						weather = day2.optJSONArray("weather");
					JSONObject clouds = null;
					if (day2.has("clouds"))
						clouds = day2.optJSONObject("clouds");
					JSONObject wind = null;
					if (day2.has("wind"))
						wind = day2.optJSONObject("wind");
					JSONObject rain = null;
					if (day2.has("rain"))
						rain = day2.optJSONObject("rain");

					cloudsAll = "NA";
					mainPressure = "NA";
					mainHumidity = "NA";
					mainTempMin = "NA";
					mainTempMax = "NA";
					mainTemp = "NA";
					windSpeed = "NA";
					weatherIcon = "NA";
					weatherType = "NA";
					// Unlike the other values, rain defaults to empty rather than "NA", so a row
					// without rain shows nothing.
					rainAmount = "";


					if (temp != null) {
						if (temp.has("temp"))
							mainTemp = AppUtils.formatTemperature((temp.getDouble("temp") - 273.15), true);
						if (temp.has("temp_min"))
							mainTempMin = AppUtils.formatTemperature((temp.getDouble("temp_min") - 273.15), true);
						if (temp.has("temp_max"))
							mainTempMax = AppUtils.formatTemperature((temp.getDouble("temp_max") - 273.15), true);
						if (temp.has("humidity"))
							mainHumidity = AppUtils.formatOneDecimal(temp.getDouble("humidity"));
						if (temp.has("pressure"))
							mainPressure = AppUtils.formatOneDecimal(temp.getDouble("pressure"));
					}
					if (weather != null) {
						if (weather.getJSONObject(0).has("icon"))
							weatherIcon = weather.getJSONObject(0).getString("icon");
						if (weather.getJSONObject(0).has("main"))
							weatherType = weather.getJSONObject(0).getString("main");
						//the description, if any, replaces the main type
						if (weather.getJSONObject(0).has("description"))
							weatherType = weather.getJSONObject(0).getString("description");
					}
					if (clouds != null) {
						if (clouds.has("all"))
							cloudsAll = AppUtils.formatOneDecimal(clouds.getDouble("all"));
					}
					if (wind != null) {
						if (wind.has("speed"))
							windSpeed = wind.getString("speed");
					}
					if (rain != null) {
						if (rain.has("rain"))
							rainAmount = "(" + AppUtils.formatOneDecimal(rain.getDouble("rain")) + "mm )";
					}

					table = table.replace("<!-- time -->", logTimeFormat.format(jc.getTime()));
					table = table.replace("<!-- icon -->", weatherIcon);
					table = table.replace("<!-- name -->", weatherType);
					table = table.replace("<!-- temp -->", mainTemp);
					table = table.replace("<!-- temp_min -->", mainTempMin);
					table = table.replace("<!-- temp_max -->", mainTempMax);
					table = table.replace("<!-- rain -->", rainAmount + "");
					table = table.replace("<!-- wind -->", "" + windSpeed);
					table = table.replace("<!-- clouds -->", cloudsAll);
					table = table.replace("<!-- pressure -->", mainPressure);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The last day's rows are moved in here, because no later day change exists to do it.
			sortedRows = sortedRows.replace("<!-- rows -->", table);
			// The finished day heads with their rows replace the heads placeholder in the page.
			out.sb = ((String) out.sb).replace("<!-- heads -->", sortedRows);

			AppLog.log("check", "done");

			// The HTML and the list are returned together.
			return new ResultPair(out.sb, out.sbA);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers must handle null, which stands for any failed request or parse outside the
			// per-entry handlers.
			return null;
		}
	}

}
