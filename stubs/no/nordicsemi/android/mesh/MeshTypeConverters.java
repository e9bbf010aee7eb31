/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * turns the lists and maps of Provisioner and ProvisionedMeshNode into the JSON text their table
 * columns hold, and back (org.json). null stays null both ways.
 */
package no.nordicsemi.android.mesh;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.transport.Element;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library writes these columns with Gson from the objects' own fields. The keys used here
 * (lowAddress, firstScene, index, modelIds and the like) belong to this stub alone, so text stored
 * by the library need not read back here.
 */
public class MeshTypeConverters {

    private interface ToJson<T> {
        JSONObject write(T item) throws JSONException;
    }

    private interface FromJson<T> {
        T read(JSONObject json) throws JSONException;
    }

    private static <T> String listToJson(List<T> list, ToJson<T> writer) {
        if (list == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            for (T item : list) {
                array.put(writer.write(item));
            }
            return array.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static <T> List<T> listFromJson(String json, FromJson<T> reader) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<T> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(reader.read(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON list: " + json, e);
        }
    }

    public static String allocatedUnicastRangeToJson(List<AllocatedUnicastRange> ranges) {
        return listToJson(ranges, range -> new JSONObject()
                .put("lowAddress", range.getLowAddress()).put("highAddress", range.getHighAddress()));
    }

    public static List<AllocatedUnicastRange> fromJsonToAllocatedUnicastRanges(String json) {
        return listFromJson(json, o -> new AllocatedUnicastRange(o.getInt("lowAddress"), o.getInt("highAddress")));
    }

    public static String allocatedGroupRangeToJson(List<AllocatedGroupRange> ranges) {
        return listToJson(ranges, range -> new JSONObject()
                .put("lowAddress", range.getLowAddress()).put("highAddress", range.getHighAddress()));
    }

    public static List<AllocatedGroupRange> fromJsonToAllocatedGroupRanges(String json) {
        return listFromJson(json, o -> new AllocatedGroupRange(o.getInt("lowAddress"), o.getInt("highAddress")));
    }

    public static String allocatedSceneRangeToJson(List<AllocatedSceneRange> ranges) {
        return listToJson(ranges, range -> new JSONObject()
                .put("firstScene", range.getFirstScene()).put("lastScene", range.getLastScene()));
    }

    public static List<AllocatedSceneRange> fromJsonToAllocatedSceneRanges(String json) {
        return listFromJson(json, o -> new AllocatedSceneRange(o.getInt("firstScene"), o.getInt("lastScene")));
    }

    public static String nodeKeysToJson(List<NodeKey> keys) {
        return listToJson(keys, key -> new JSONObject()
                .put("index", key.getIndex()).put("updated", key.isUpdated()));
    }

    public static List<NodeKey> fromJsonToNodeKeys(String json) {
        return listFromJson(json, o -> new NodeKey(o.getInt("index"), o.getBoolean("updated")));
    }

    /** A JSON object keyed by the map's keys, each element written with its address, location and model ids. */
    public static String elementsToJson(Map<Integer, Element> elements) {
        if (elements == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<Integer, Element> entry : elements.entrySet()) {
                Element element = entry.getValue();
                json.put(String.valueOf(entry.getKey()), new JSONObject()
                        .put("elementAddress", element.getElementAddress())
                        .put("locationDescriptor", element.getLocationDescriptor())
                        .put("modelIds", new JSONArray(element.getModelIds())));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Map<Integer, Element> fromJsonToElements(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<Integer, Element> elements = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject o = object.getJSONObject(key);
                JSONArray ids = o.getJSONArray("modelIds");
                List<Integer> modelIds = new ArrayList<>(ids.length());
                for (int i = 0; i < ids.length(); i++) {
                    modelIds.add(ids.getInt(i));
                }
                elements.put(Integer.valueOf(key),
                        new Element(o.getInt("elementAddress"), o.getInt("locationDescriptor"), modelIds));
            }
            return elements;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON map of elements: " + json, e);
        }
    }
}
