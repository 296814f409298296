package unnamed;

/**
 * One day of the weather forecast, keyed by weekday in WeatherPageBuilder.forecastDays.
 */
public final class DayForecast {
    public double pressure;
    public double humidity;
    public double clouds;
    public double dayTemp;
    public double nightTemp;
    public String icon;
    public String description;
}
