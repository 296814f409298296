/*
 * Adds three country or region settings to g14's field handling. b copies the parent's map of
 * field names to handlers and adds entries for the three keys. d writes the parent's fields first,
 * then the three values read from store e: a list, a b21 value and a Boolean.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class CountryOrRegionConfig extends g14
{
	public CountryOrRegionConfig()
	{
	}

	@Override
	public final HashMap b()
	{
		HashMap map = new HashMap(super.b());
		
		map.put("countriesAndRegions", new wz0(7,this));
		map.put("countryLookupMethod", new h01(3,this));
		map.put("includeUnknownCountriesAndRegions", new uz0(4,this));
		
		return map;
	}

	@Override
	public final void d(vp5 writer)
	{
		super.d(writer);
		xy2 store = this.e;
		writer.B("countriesAndRegions", ((List) store.b("countriesAndRegions")));
		writer.y("countryLookupMethod", ((b21) store.b("countryLookupMethod")));
		writer.i("includeUnknownCountriesAndRegions", ((Boolean) store.b("includeUnknownCountriesAndRegions")));
	}
}
