/*
 * Serializable holder for four independent String-to-String maps, stored and returned by
 * reference; only map and mapRemain have getters. Serialization succeeds only if each map set here
 * is itself serializable, such as a HashMap.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
	private Map<String, String> map;
	private Map<String, String> mapRemain;
	private Map<String, String> cmap;
	private Map<String, String> cmapRemain;

	public Map<String, String> getMap() { return map; }
	public void setMap(Map<String, String> map) { this.map = map; }
	public Map<String, String> getMapRemain() { return mapRemain; }
	public void setMapRemain(Map<String, String> mapRemain) { this.mapRemain = mapRemain; }
	public void setCmap(Map<String, String> cmap) { this.cmap = cmap; }
	public void setCmapRemain(Map<String, String> cmapRemain) { this.cmapRemain = cmapRemain; }
}
