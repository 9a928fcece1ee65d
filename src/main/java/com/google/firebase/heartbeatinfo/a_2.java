/*
 * Callable run against a DefaultHeartBeatController, with byte a choosing the task; both tasks
 * hold the controller's lock. With a equal to 0, it passes the current time in milliseconds and
 * the UserAgentPublisher string to the storage's e method and returns null. Otherwise it reads the
 * storage's HeartBeatResult list and builds a JSON object holding a heartbeats array of agent and
 * dates entries plus version "2". It then gzips that object, Base64-encodes it and returns the
 * result as a string.
 */
package com.google.firebase.heartbeatinfo;

import android.util.Base64OutputStream;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 implements Callable {
	public final byte a;
	public final DefaultHeartBeatController b;

	public a_2(DefaultHeartBeatController defaultHeartBeatController, byte b) {
		this.a = b;
		this.b = defaultHeartBeatController;
	}

	private final Object a() {
		DefaultHeartBeatController defaultHeartBeatController = this.b;
		synchronized (defaultHeartBeatController) {
			((HeartBeatInfoStorage) defaultHeartBeatController.a.get()).e(System.currentTimeMillis(), ((UserAgentPublisher) defaultHeartBeatController.c.get()).a());
			return null;
		}
	}

	@Override
	public final Object call() throws JSONException, IOException {
		switch (this.a) {
			case 0:
				return a();
			default:
				DefaultHeartBeatController defaultHeartBeatController = this.b;
				synchronized (defaultHeartBeatController) {
					HeartBeatInfoStorage heartBeatInfoStorage = (HeartBeatInfoStorage) defaultHeartBeatController.a.get();
					// b() is called before a(), and only the list that b() returned feeds the
					// loop. An empty list still yields a payload with an empty heartbeats array.
					ArrayList arrayListB = heartBeatInfoStorage.b();
					heartBeatInfoStorage.a();
					JSONArray jSONArray = new JSONArray();
					for (int i = 0; i < arrayListB.size(); i++) {
						HeartBeatResult heartBeatResult = (HeartBeatResult) arrayListB.get(i);
						JSONObject jSONObject = new JSONObject();
						jSONObject.put("agent", heartBeatResult.b());
						jSONObject.put("dates", new JSONArray(heartBeatResult.a()));
						jSONArray.put(jSONObject);
					}
					JSONObject jSONObject2 = new JSONObject();
					jSONObject2.put("heartbeats", jSONArray);
					jSONObject2.put("version", "2");
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// Bytes flow from gzip to Base64 to the byte array. Try-with-resources closes
					// gzip first, which writes its trailer, and then the Base64 stream, which
					// flushes its last block. So the buffer is complete only after this block
					// ends.
					try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
							GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
						gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
					}
					return byteArrayOutputStream.toString("UTF-8");
				}
		}
	}
}
