/*
 * Receives incoming community messages through the VK Bots Long Poll API and hands each one to a
 * MessageHandler on its own thread. start() first asks groups.getLongPollServer for a server, key
 * and ts and stores them in the static fields. It then loops forever, issuing a_check requests
 * that wait up to 25 seconds. Each reply either carries an "updates" array, whose message_new
 * events are dispatched before ts advances, or a "failed" code that triggers a key or ts refresh
 * and one retry. The API URL, group id and access token come from Manager.config.
 */
package ru.zalnovik.bot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UncheckedIOException;
import java.util.HashMap;

import ru.zalnovik.bot.http.Requests;
import ru.zalnovik.bot.objects.Message;

public class LongPoll {

    /**
     * Keyed by conversation_message_id. A message whose id is present here is skipped.
     */
    private static HashMap<Long, String> accs = new HashMap<Long, String>();

    /**
     * Connection state shared by every a_check request. ts marks the last event already received.
     */
    private static int ts = 0;
    private static String server = "";
    private static String key = "";

    /**
     * Blocks the calling thread and never returns normally. If the first getLongPollServer reply
     * fails to parse, longPollServer stays null and start() ends with NullPointerException.
     */
    public static void start() {
        JsonParser parser = new JsonParser();
        JsonElement longPollServer = null;
        try {
            longPollServer = parser.parse(Requests.get(Manager.config.getString("api_url") + "groups.getLongPollServer?group_id=" + Manager.config.getInt("id_token") + "&access_token=" + Manager.config.getString("access_token") + "&v=5.80"));
        } catch (JsonIOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        // All three values come from the "response" object of the getLongPollServer reply.
        ts = longPollServer.getAsJsonObject().get("response").getAsJsonObject().get("ts").getAsInt();
        server = longPollServer.getAsJsonObject().get("response").getAsJsonObject().get("server").getAsString();
        key = longPollServer.getAsJsonObject().get("response").getAsJsonObject().get("key").getAsString();

        while (true) {
            JsonElement response = null;
            try {
                response = parser.parse(Requests.get(server + "?act=a_check&key=" + key + "&ts=" + ts + "&wait=25&mode=2"));
            } catch (JsonIOException | JsonSyntaxException e) {
                // Only longPollServer is refreshed here. The retry still uses the old server, key
                // and ts.
                try {
                    longPollServer = parser.parse(Requests.get(Manager.config.getString("api_url") + "groups.getLongPollServer?group_id=" + Manager.config.getInt("id_token") + "&access_token=" + Manager.config.getString("access_token") + "&v=5.80"));
                } catch (JsonIOException | JsonSyntaxException e2) {
                }
                try {
                    response = parser.parse(Requests.get(server + "?act=a_check&key=" + key + "&ts=" + ts + "&wait=25&mode=2"));
                } catch (JsonIOException | JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
                // When both attempts fail, this iteration is dropped, and the next one repeats the
                // request with the same ts.
                if (response == null) continue;
            }
            JsonArray arr = null;
            try {
                // A reply without "updates" makes get return null, so getAsJsonArray throws and
                // control moves to the failure handling below.
                arr = response.getAsJsonObject().get("updates").getAsJsonArray();
            } catch (Exception e) {
                // For failed 1, the new ts is taken from the reply itself, and key and server are
                // kept.
                if (response.getAsJsonObject().get("failed").getAsInt() == 1) {
                    ts = response.getAsJsonObject().get("ts").getAsInt();
                } else if (response.getAsJsonObject().get("failed").getAsInt() == 2) {
                    try {
                        longPollServer = parser.parse(Requests.get(Manager.config.getString("api_url") + "groups.getLongPollServer?group_id=" + Manager.config.getInt("id_token") + "&access_token=" + Manager.config.getString("access_token") + "&v=5.80"));
                    } catch (JsonIOException | JsonSyntaxException | UncheckedIOException e1) {
                    }
                    // If the refresh did not parse, longPollServer still holds the previous reply,
                    // and its old key is reused.
                    key = longPollServer.getAsJsonObject().get("response").getAsJsonObject().get("key").getAsString();
                } else if (response.getAsJsonObject().get("failed").getAsInt() == 3) {
                    try {
                        longPollServer = parser.parse(Requests.get(Manager.config.getString("api_url") + "groups.getLongPollServer?group_id=" + Manager.config.getInt("id_token") + "&access_token=" + Manager.config.getString("access_token") + "&v=5.80"));
                    } catch (JsonIOException | JsonSyntaxException | UncheckedIOException e1) {
                    }
                    key = longPollServer.getAsJsonObject().get("response").getAsJsonObject().get("key").getAsString();
                    // failed 3 replaces both key and ts, while server stays the one fetched at
                    // startup.
                    ts = longPollServer.getAsJsonObject().get("response").getAsJsonObject().get("ts").getAsInt();
                }
                // One retry after recovery. If it still has no "updates", the loop polls again.
                try {
                    response = parser.parse(Requests.get(server + "?act=a_check&key=" + key + "&ts=" + ts + "&wait=25&mode=2"));
                } catch (JsonIOException | JsonSyntaxException | UncheckedIOException e1) {
                }
                // If the retry did not parse, response still holds the failed reply, which has no
                // "updates", so the loop starts over.
                if (!response.getAsJsonObject().has("updates")) continue;
                arr = response.getAsJsonObject().get("updates").getAsJsonArray();
            }
            for (int i = 0; i < arr.size(); i++) {
                if (arr.size() == 0) continue;
                JsonObject obj = arr.get(i).getAsJsonObject();
                JsonElement object = obj.get("object");
                if (arr.size() != 0) {
                    if (obj.get("type").getAsString().equalsIgnoreCase("message_new")) {
                        if (accs.containsKey(object.getAsJsonObject().get("conversation_message_id").getAsLong()))
                            continue;
                        // Events whose from_id is negative, meaning its text starts with "-", are
                        // ignored.
                        if (!object.getAsJsonObject().get("from_id").getAsString().startsWith("-")) {
                            // messages addressing the group by mention get the mention stripped
                            if (object.getAsJsonObject().get("text").getAsString().contains("[club100000001|@samplegroup]")) {
                                // The mention and one trailing space are removed, so
                                // "[club100000001|@samplegroup] баланс" reaches the handler as
                                // "баланс".
                                new Thread(new MessageHandler(new Message(object.getAsJsonObject().get("from_id").getAsInt(),
                                        object.getAsJsonObject().get("text").getAsString().replace("[club100000001|@samplegroup] ", ""),
                                        object.getAsJsonObject().get("peer_id").getAsLong(), object.getAsJsonObject().get("conversation_message_id").getAsLong()))).start();
                                continue;
                            }
                            // Each message gets its own thread, so handlers run concurrently and
                            // polling continues at once.
                            new Thread(new MessageHandler(new Message(object.getAsJsonObject().get("from_id").getAsInt(),
                                    object.getAsJsonObject().get("text").getAsString(),
                                    object.getAsJsonObject().get("peer_id").getAsLong(),
                                    object.getAsJsonObject().get("conversation_message_id").getAsLong()))).start();
                        }
                    }
                }
            }
            // Advancing ts after the whole batch makes the next a_check return only events after
            // it.
            ts = response.getAsJsonObject().get("ts").getAsInt();
        }
    }
}
