/*
 * Collects entries in one org.json JSONObject through chained calls and renders it as JSON text.
 * name and description write under JSONParameter keys, and addCustomActionParameter fills one
 * nested object under the PARAMETERS key.
 */
package com.quavatro.rest.design.builder;

import com.quavatro.rest.design.model.element.JSONParameter;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONDefinitionBuilder {

	private final JSONObject jsonObject;
	
	public JSONDefinitionBuilder(){
		jsonObject = new JSONObject();
	}
	
	public JSONDefinitionBuilder name(final String name){
		return put(JSONParameter.NAME.key(), name);
	}

	public JSONDefinitionBuilder description(final String description){
		return put(JSONParameter.DESCRIPTION.key(), description);
	}
	
	public JSONDefinitionBuilder put(final String key, final String value){
		// A JSONException from the put is caught and dropped, so the entry stays unset and the
		// chain goes on.
		try {
			jsonObject.put(key, value);
		} catch (JSONException e) {}
		return this;
	}
	
	public JSONDefinitionBuilder put(final String key, final JSONObject json){
		try {
			jsonObject.put(key, json);
		} catch (JSONException e) {}
		return this;
	}
	
	public JSONDefinitionBuilder addCustomActionParameter(final String paramName, final String paramValue)
	{
		try {
			final JSONObject parametersJSON;
			// The nested object is created on the first call and reused after that, so ("a","1")
			// then ("b","2") leave one object holding both entries.
			if (!jsonObject.has(JSONParameter.PARAMETERS.key())){
				parametersJSON = new JSONObject();
				jsonObject.put(JSONParameter.PARAMETERS.key(), parametersJSON);
			} else {
				parametersJSON = jsonObject.getJSONObject(JSONParameter.PARAMETERS.key());
			}
			parametersJSON.put(paramName, paramValue);
		} catch (JSONException e) {}
		return this;
	}
	
	public String build(){
		return jsonObject.toString();
	}

	@Override
	public String toString() {
		return build();
	}

}
