// Stand-in for the NordaLio web service and the FatSecret REST API, for tests; start: StandInServer.shared() (or run main, which prints the base URL).
package com.nordalio.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    private static final String CONSUMER_SECRET = "YOUR_FATSECRET_CONSUMER_SECRET";
    private static final String[] MEAL_TIMES = {"breakfast", "lunch", "dinner", "snacks"};
    private static final String[] PROFILE = {"first_name", "last_name", "phone_number", "state_id", "country_id", "city", "zipcode", "height", "address"};
    private static final int MAX_CHEAT_MEAL = 3;
    private static StandInServer shared;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonElement> nextAnswers = new HashMap<>();
    private JsonObject db;

    public static synchronized StandInServer shared() {
        if (shared == null) {
            try {
                shared = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("nordalio.api.url", shared.baseUrl());
            System.setProperty("nordalio.fatsecret.url", shared.baseUrl() + "rest/server.api");
        }
        return shared;
    }

    public static void main(String[] args) {
        System.out.println(shared().baseUrl());
    }

    private StandInServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/WebServices/", ex -> answer(ex, service(ex.getRequestURI().getPath().substring("/WebServices/".length()),
                read(ex.getRequestBody()), ex.getRequestHeaders().getFirst("token"))));
        http.createContext("/rest/server.api", ex -> answer(ex, fatSecret(ex.getRequestMethod(), ex.getRequestURI().getRawQuery())));
        http.start();
    }

    public synchronized void reset() {
        db = JsonParser.parseReader(new InputStreamReader(StandInServer.class.getResourceAsStream("/nordalio-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        nextAnswers.clear();
    }

    /**
     * For tests: the next call of the service is answered with this body in place of its own answer.
     */
    public synchronized void answerNextWith(String service, JsonElement body) {
        nextAnswers.put(service, body);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange ex, Object reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        String body = bytes.toString("UTF-8").trim();
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    // ---- NordaLio web service ----

    private synchronized Object service(String name, JsonObject in, String token) {
        if (nextAnswers.containsKey(name)) return nextAnswers.remove(name);
        if (name.equals("login")) return login(in);
        JsonObject me = tokens.get(token);
        if (me == null) return fail("401", "Invalid token");
        String week = s(in, "week"), choice = week + "|" + s(in, "day") + "|" + s(in, "meal_time");
        JsonObject choices = me.getAsJsonObject("choices");
        JsonArray book = me.getAsJsonArray("book");
        switch (name) {
            case "logout":
                tokens.remove(token);
                return reply("200", "Logout successfully", null);
            case "viewProfile":
                return profile(me);
            case "findState":
                return ok(m("data", m("State", states(s(in, "countryid")))));
            case "updateProfile":
                for (String k : PROFILE) if (in.has(k)) me.add(k, in.get(k));
                return profile(me);
            case "changePlace":
                me.add("place", in.get("place"));
                return ok(plan(me));
            case "completeSession":
                me.getAsJsonArray("done").add(week + "|" + s(in, "place") + "|" + s(in, "session"));
                return ok(plan(me));
            case "exercisePlanIndex":
                return ok(plan(me));
            case "listFoodPlans":
                return ok(foodPlan(me));
            case "addToRecipe":
                if (choices.has(choice)) return reply("200", "Recipe already added", null);
                if (option(s(in, "meal_time"), s(in, "label")) == null) return fail("400", "Recipe not found");
                choices.add(choice, in.get("label"));
                return ok(null);
            case "removeSelection":
                choices.remove(choice);
                return ok(null);
            case "recipesView":
                return ok(recipesView(me));
            case "cheatMeal":
            case "cheatMealDelete":
                JsonObject counts = me.getAsJsonObject("cheat_meals");
                int count = cheatMeals(me, week) + (name.equals("cheatMeal") ? 1 : -1);
                if (count > MAX_CHEAT_MEAL) return fail("400", "You have used all cheat meals of this week");
                if (count < 0) return fail("400", "No cheat meal to remove");
                counts.addProperty(week, count);
                return ok(String.valueOf(count));
            case "addToRecipeBook":
                if (recipe(s(in, "recipe_id"), me) == null) return fail("400", "Recipe not found");
                if (!book.contains(new JsonPrimitive(s(in, "recipe_id")))) book.add(s(in, "recipe_id"));
                return reply("200", "Added to My Recipe Book", null);
            case "removeRecipe":
                book.remove(new JsonPrimitive(s(in, "recipe_id")));
                return ok(null);
            case "recipeBook":
                List<Object> recipes = new ArrayList<>();
                for (JsonElement id : book) recipes.add(m("Recipe", recipe(id.getAsString(), me)));
                return ok(paths(m("recipes", recipes)));
        }
        return fail("404", "Unknown service " + name);
    }

    private Object login(JsonObject in) {
        for (JsonElement e : db.getAsJsonArray("members")) {
            JsonObject u = e.getAsJsonObject();
            if (s(u, "email").equalsIgnoreCase(s(in, "email")) && s(u, "password").equals(s(in, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                return ok(m("userid", s(u, "userid"), "username", s(u, "first_name") + " " + s(u, "last_name"), "gender", s(u, "gender"),
                        "token", token, "email", s(u, "email"), "quickbloxadminid", s(db, "quickbloxadminid")));
            }
        }
        return fail("400", "Invalid email or password");
    }

    private Object profile(JsonObject me) {
        JsonObject user = new JsonObject();
        for (String k : PROFILE) user.add(k, me.get(k));
        List<Object> countries = new ArrayList<>();
        for (JsonElement c : db.getAsJsonArray("countries")) countries.add(m("id", s(c, "id"), "name", s(c, "name")));
        return ok(m("User", user, "data", m("Country", countries, "State", states(s(me, "country_id")))));
    }

    private JsonArray states(String countryId) {
        for (JsonElement c : db.getAsJsonArray("countries")) if (s(c, "id").equals(countryId)) return c.getAsJsonObject().getAsJsonArray("states");
        return new JsonArray();
    }

    /** The member's plan for the current week at the member's place; sessions 1..5, videos named after place and session. */
    private Map<String, Object> plan(JsonObject me) {
        String week = s(me, "week"), place = s(me, "place");
        JsonArray done = me.getAsJsonArray("done");
        List<Object> sessions = new ArrayList<>();
        JsonArray plans = db.getAsJsonObject("exercise").getAsJsonArray(place);
        for (int i = 0; plans != null && i < plans.size(); i++) {
            String session = String.valueOf(i + 1), name = place + "_session" + session;
            JsonArray exercises = plans.get(i).getAsJsonArray().deepCopy();
            for (JsonElement x : exercises) {
                String video = s(x, "appUrl").isEmpty() ? "" : baseUrl() + "files/videos/" + s(x, "appUrl") + ".mp4";
                x.getAsJsonObject().addProperty("video_url", video);
                x.getAsJsonObject().addProperty("appUrl", video);
            }
            sessions.add(m("session", session, "checkedOrNot", done.contains(new JsonPrimitive(week + "|" + place + "|" + session)) ? "1" : "0",
                    "video_url", baseUrl() + "files/videos/" + name + ".mp4", "video_thumbnail", baseUrl() + "files/images/thumb/" + name + ".jpg",
                    "exercisePlan", exercises));
        }
        return m("week", week, "place", place, "exerciseType", s(me, "exerciseType"), "weekVideo", baseUrl() + "files/videos/week" + week + ".mp4",
                "sessions", plans == null ? null : sessions);
    }

    /** Every day of the week offers the recipes of each meal time (in file order) as "Option 1".."Option 3". */
    private Map<String, Object> foodPlan(JsonObject me) {
        String week = s(me, "week");
        List<Object> days = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            List<Object> meals = new ArrayList<>();
            for (int t = 0; t < MEAL_TIMES.length; t++) {
                List<String> labels = new ArrayList<>(), names = new ArrayList<>();
                for (JsonObject r : options(MEAL_TIMES[t])) {
                    labels.add("Option " + (labels.size() + 1));
                    names.add(s(r, "meal_name"));
                }
                meals.add(m("id", rowId(day, t), "day", String.valueOf(day), "week", week,
                        "meal_time", MEAL_TIMES[t], "labels", labels, "meal_name", names, "UserRecipe", userRecipe(me, week, day, t)));
            }
            days.add(m("meals", meals));
        }
        return m("week", week, "description", s(db.getAsJsonObject("foodPlan"), "description"), "cheat_meal", String.valueOf(cheatMeals(me, week)), "days", days);
    }

    private Map<String, Object> recipesView(JsonObject me) {
        String week = s(me, "week");
        Map<String, Object> days = new LinkedHashMap<>();
        for (int day = 1; day <= 7; day++) {
            List<Object> chosen = new ArrayList<>();
            for (int t = 0; t < MEAL_TIMES.length; t++) {
                Map<String, Object> userRecipe = userRecipe(me, week, day, t);
                if (userRecipe != null) chosen.add(m("Recipe", recipe(option(MEAL_TIMES[t], (String) userRecipe.get("label")).get("id").getAsString(), me), "UserRecipe", userRecipe));
            }
            if (!chosen.isEmpty()) days.put("day" + day, chosen);
        }
        return paths(m("week", week, "cheat_meal", String.valueOf(cheatMeals(me, week)), "days", days));
    }

    private Map<String, Object> userRecipe(JsonObject me, String week, int day, int t) {
        JsonElement label = me.getAsJsonObject("choices").get(week + "|" + day + "|" + MEAL_TIMES[t]);
        if (label == null) return null;
        return m("label", label.getAsString(), "meal_name", s(option(MEAL_TIMES[t], label.getAsString()), "meal_name"), "meal_time", MEAL_TIMES[t],
                "day", String.valueOf(day), "week", week, "recipe_id", rowId(day, t));
    }

    /** A food plan row's id: its day's rows come in MEAL_TIMES order. */
    private static String rowId(int day, int t) {
        return String.valueOf((day - 1) * MEAL_TIMES.length + t + 1);
    }

    private List<JsonObject> options(String mealTime) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement r : db.getAsJsonArray("recipes")) if (s(r, "meal_time").equals(mealTime)) list.add(r.getAsJsonObject());
        return list;
    }

    private JsonObject option(String mealTime, String label) {
        List<JsonObject> list = options(mealTime);
        for (int i = 0; i < list.size(); i++) if (("Option " + (i + 1)).equals(label)) return list.get(i);
        return null;
    }

    private JsonObject recipe(String id, JsonObject me) {
        for (JsonElement r : db.getAsJsonArray("recipes")) {
            if (s(r, "id").equals(id)) {
                JsonObject copy = r.getAsJsonObject().deepCopy();
                copy.addProperty("book_status", me.getAsJsonArray("book").contains(new JsonPrimitive(id)) ? "active" : "inactive");
                return copy;
            }
        }
        return null;
    }

    private int cheatMeals(JsonObject me, String week) {
        JsonElement count = me.getAsJsonObject("cheat_meals").get(week);
        return count == null ? 0 : count.getAsInt();
    }

    private Map<String, Object> paths(Map<String, Object> data) {
        data.put("image_thumb_path", baseUrl() + "files/images/thumb/");
        data.put("image_large_path", baseUrl() + "files/images/large/");
        data.put("video_path", baseUrl() + "files/videos/");
        return data;
    }

    // ---- FatSecret REST API ----

    private synchronized Object fatSecret(String method, String query) throws IOException {
        List<String[]> params = new ArrayList<>();
        Map<String, String> named = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            named.put(k, v);
            if (!k.equals("oauth_signature")) params.add(new String[]{enc(k), enc(v)});
        }
        params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder normalized = new StringBuilder();
        for (String[] p : params) normalized.append(normalized.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        // The base string uses this server's own URL, so a request signed for FatSecret's real
        // endpoint fails the check here.
        String base = method + "&" + enc(baseUrl() + "rest/server.api") + "&" + enc(normalized.toString());
        if (!sign(base).equals(named.get("oauth_signature"))) return m("error", m("code", 8, "message", "Invalid signature"));

        if ("foods.search".equals(named.get("method"))) {
            // Unlike FatSecret's search, matching is a lowercase substring test on food_name, and
            // every match comes back at once, with no max_results or page_number paging.
            String expression = named.getOrDefault("search_expression", "").toLowerCase();
            List<Object> found = new ArrayList<>();
            for (JsonElement f : db.getAsJsonArray("foods")) {
                if (!s(f, "food_name").toLowerCase().contains(expression)) continue;
                JsonElement first = f.getAsJsonObject().getAsJsonArray("servings").get(0);
                found.add(m("food_id", s(f, "food_id"), "food_name", s(f, "food_name"), "food_type", s(f, "food_type"), "food_url", baseUrl() + "foods/" + s(f, "food_id"),
                        "food_description", "Per " + s(first, "serving_description") + " - Calories: " + s(first, "calories") + "kcal | Fat: " + s(first, "fat")
                                + "g | Carbs: " + s(first, "carbohydrate") + "g | Protein: " + s(first, "protein") + "g"));
            }
            return m("foods", m("food", found, "total_results", String.valueOf(found.size())));
        }
        if ("food.get".equals(named.get("method"))) {
            for (JsonElement f : db.getAsJsonArray("foods")) {
                if (!s(f, "food_id").equals(named.get("food_id"))) continue;
                JsonObject food = f.getAsJsonObject().deepCopy();
                food.addProperty("food_url", baseUrl() + "foods/" + s(f, "food_id"));
                food.add("servings", gson.toJsonTree(m("serving", food.remove("servings"))));
                return m("food", food);
            }
            return m("error", m("code", 106, "message", "Invalid ID: food_id '" + named.get("food_id") + "' does not exist"));
        }
        return m("error", m("code", 13, "message", "Invalid method: '" + named.get("method") + "'"));
    }

    private static String sign(String base) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((enc(CONSUMER_SECRET) + "&").getBytes("UTF-8"), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding. */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> reply(String response, String message, Object data) {
        return m("response", response, "message", message, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return reply("200", "Success", data);
    }

    private static Map<String, Object> fail(String response, String message) {
        return reply(response, message, null);
    }
}
