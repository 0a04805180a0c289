package com.zaldalin.fac.settings;

import android.location.Location;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stores a Location in the search history as its provider, latitude and longitude; Gson cannot
 * reflect into Location itself.
 */
class LocationTypeAdapter extends TypeAdapter<Location> {

	@Override
	public void write(JsonWriter out, Location location) throws IOException {
		// A null Location is written as JSON null and read back as null.
		if (location == null) {
			out.nullValue();
			return;
		}
		out.beginObject();
		out.name("provider").value(location.getProvider());
		out.name("latitude").value(location.getLatitude());
		out.name("longitude").value(location.getLongitude());
		out.endObject();
	}

	@Override
	public Location read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		// Missing fields keep these defaults: a null provider and coordinates 0, 0.
		String provider = null;
		double latitude = 0;
		double longitude = 0;
		in.beginObject();
		while (in.hasNext()) {
			String name = in.nextName();
			// A null provider falls through to skipValue below, since nextString throws on a null
			// token.
			if (name.equals("provider") && in.peek() != JsonToken.NULL) {
				provider = in.nextString();
			} else if (name.equals("latitude")) {
				latitude = in.nextDouble();
			} else if (name.equals("longitude")) {
				longitude = in.nextDouble();
			} else {
				// Unknown fields are skipped, so extra stored fields do not stop the read.
				in.skipValue();
			}
		}
		in.endObject();
		// Only provider, latitude and longitude survive a round trip. Time, accuracy and the rest
		// are not kept.
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
}
