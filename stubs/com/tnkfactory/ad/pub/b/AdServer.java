package com.tnkfactory.ad.pub.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad network's server, called by the requests in place of the network. It answers
 * from the request's own values: FAIL_NO_AD when no publisher id is set, else count ads and a
 * template that uses every view kind, role and field of the ad layout.
 */
public final class AdServer {

    private static final String BASE = "https://ad.example.com/";

    public static JSONObject request(String placementId, int count, int orientation, boolean test, String publisherId)
            throws JSONException {
        JSONObject res = new JSONObject();
        if (publisherId == null || publisherId.isEmpty()) {
            return res.put("error", "FAIL_NO_AD");
        }
        String path = publisherId + "/" + placementId + "/";
        JSONArray items = new JSONArray();
        for (int i = 0; i < count; i++) {
            items.put(new JSONObject().put("landing", BASE + "landing/" + path + i + (test ? "?test=1" : "")));
        }
        boolean landscape = orientation == 0;
        // A single ad is a full-screen one, which takes taps; a list of ads takes plain clicks.
        res.put("items", items)
                .put("width", landscape ? 400 : 300).put("height", landscape ? 300 : 400)
                .put("touchMode", count > 1 ? 0 : 1)
                .put("screenMode", 0)
                .put("autoClose", count > 1 ? 0 : 15)
                .put("animation", "bottom");

        JSONArray template = new JSONArray();
        template.put(view("title", "text", "touch").put("text", (test ? "[Test] " : "") + "Ad " + placementId)
                .put("tag", "0").put("height", "20").put("margin", "2,1").put("align", "top").put("animation", "left")
                .put("background", "0xFF1565C0").put("color", "0xFFFFFFFF").put("pressedColor", "0xFFFFEB3B"));
        template.put(view("c77c179fed549e", "video", "video").put("src", BASE + "video/" + path + "main.mp4")
                .put("height", "30").put("notifyToggle", true).put("tag", "title"));
        template.put(view("c77c1899fc458469f6", "progress", "video").put("src", BASE + "video/" + path + "short.mp4")
                .put("height", "15"));
        template.put(view("link", "text", "video").put("text", "Visit").put("tag", "0"));
        template.put(view("action", "text", "action").put("text", "Pause video").put("toggle", "c77c179fed549e").put("hide", 5));
        template.put(view("pair", "text", "pair").put("text", "Install").put("tag", "").put("align", "right")
                .put("background", "0xFF2E7D32").put("color", "0xFFFFFFFF"));
        template.put(view("panel", "text", "panel").put("text", "Learn more").put("height", "12").put("align", "bottom")
                .put("animation", "bottom").put("background", "0xFFF57C00").put("color", "0xFF000000"));
        template.put(view("close", "close", null).put("align", "left"));
        return res.put("template", template);
    }

    private static JSONObject view(String name, String kind, String role) throws JSONException {
        return new JSONObject().put("name", name).put("kind", kind).putOpt("role", role);
    }
}
