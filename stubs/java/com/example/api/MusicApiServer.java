// Stand-in for the app's music API server (api.example): a small catalogue over HTTP on 127.0.0.1, reached as the HTTP proxy.
package com.example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MusicApiServer {
    private static final String[] CATALOGUE = {
            "流行:夏日微风,城市灯火,午后咖啡,星空漫步,海边的风,雨后彩虹,远方来信,月光小调,晚风轻拂,"
                    + "向阳花开,旅途日记,初雪时分,心跳节拍,街角书店,蓝色气球,纸飞机,慢慢走",
            "轻音乐:清风竹林,钢琴晨曦,林间小溪,安静的午后",
            "古风:长安月,青石巷,落花庭院"};
    private static HttpServer server;

    public static synchronized void start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/v/song/", MusicApiServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange ex) throws IOException {
        boolean ours = "api.example".equals(ex.getRequestURI().getHost());
        String op = ours ? ex.getRequestURI().getPath().substring("/v/song/".length()) : "";
        byte[] body = null;
        int status = 404;
        String type = "application/json; charset=utf-8";
        try {
            if (op.startsWith("file/") && op.endsWith(".wav")) {
                String[] song = song(op.substring(5, op.length() - 4));
                body = song == null ? null : wav(Integer.parseInt(song[0]));
                type = "audio/wav";
            } else if (!op.isEmpty()) {
                String q = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String answer = answer(op, new JSONObject(q));
                body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
        }
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String answer(String op, JSONObject q) throws JSONException {
        if (op.equals("getDescribeStations")) {
            JSONArray data = new JSONArray();
            for (int i = 0; i < CATALOGUE.length; i++) {
                data.put(new JSONObject().put("Name", CATALOGUE[i].split(":")[0]).put("CategoryID", String.valueOf(i + 1)));
            }
            return new JSONObject().put("errno", 0).put("data", data).toString();
        }
        if (op.equals("getDescribeMusic")) {
            String[] song = song(q.getString("itemId"));
            if (song == null) return new JSONObject().put("code", 1).put("msg", "no such song").put("data", new JSONObject()).toString();
            JSONObject data = new JSONObject().put("ItemID", song[0]).put("Name", song[1])
                    .put("FullUrl", "http://api.example/v/song/file/" + song[0] + ".wav");
            return new JSONObject().put("code", 0).put("data", data).toString();
        }
        List<String[]> found = new ArrayList<>();
        int from = 0, limit = Integer.MAX_VALUE;
        if (op.equals("getMusicList")) {
            limit = q.getInt("limit");
            from = (q.getInt("page") - 1) * limit;
            for (String[] s : songs()) if (s[2].equals(q.getString("categoryId"))) found.add(s);
        } else if (op.equals("searchMusic")) {
            String query = q.getString("query").toLowerCase();
            for (String[] s : songs()) if (s[1].toLowerCase().contains(query)) found.add(s);
        } else {
            return null;
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(from, 0); i < found.size() && i - from < limit; i++) {
            list.put(new JSONObject().put("ItemID", found.get(i)[0]).put("Name", found.get(i)[1]));
        }
        JSONObject data = new JSONObject().put("total", found.size()).put("list", list);
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    // Every song as {ItemID, Name, CategoryID}; ItemID = station number and two-digit position ("101").
    private static List<String[]> songs() {
        List<String[]> all = new ArrayList<>();
        for (int i = 0; i < CATALOGUE.length; i++) {
            String[] names = CATALOGUE[i].split(":")[1].split(",");
            for (int j = 0; j < names.length; j++) all.add(new String[]{String.format("%d%02d", i + 1, j + 1), names[j], String.valueOf(i + 1)});
        }
        return all;
    }

    private static String[] song(String id) {
        for (String[] s : songs()) if (s[0].equals(id)) return s;
        return null;
    }

    // One second of a sine tone (8 kHz, 8-bit mono PCM) whose pitch follows the song's id.
    private static byte[] wav(int id) {
        int n = 8000;
        byte[] b = new byte[44 + n];
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * (200 + id % 100 * 20) * i / 8000.0));
        return b;
    }
}
