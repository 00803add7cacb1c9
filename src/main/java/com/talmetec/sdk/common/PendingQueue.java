/*
 * Holds a batch of stored events as two parallel lists: ids, and their JSON payloads at the same
 * positions. It also keeps the EventDatabase that owns them. removeById drops the first matching
 * id and the payload at the same index, so the two lists stay aligned.
 */
package com.talmetec.sdk.common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PendingQueue {

	final EventDatabase owner;
	public ArrayList<String> ids;
	public JSONArray payloads;
	
	public PendingQueue(EventDatabase owner, ArrayList<String> ids, JSONArray payloads) {
		this.owner = owner;
		this.ids = ids;
		this.payloads = payloads;
	}
	
	/**
	 * A linear search for the first equal id. An unknown id leaves both lists unchanged.
	 */
	public void removeById(String id) {
		int pos = -1;
		for (int i=0; i<ids.size(); i++) {
			if (ids.get(i).equals(id)) {
				pos = i;
				break;
			}
		}
		if (pos != -1) {
			ids.remove(pos);
			// JSONArray has no remove on older APIs, so rebuild it without the entry
			ArrayList<Object> kept = new ArrayList<Object>();
			try {
				for (int i=0;i<payloads.length();i++) {
					if (pos != i) {
						kept.add(payloads.get(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Replaces the field with a new array, so any reference taken earlier to payloads
			// still sees the old contents.
			payloads = new JSONArray(kept);
		}
	}
	
}
