/*
 * Turns a push payload into an opened page: the payload is parsed as JSON for a push URL, that URL
 * is fetched asynchronously with OkHttp, and a response whose status is 0 has its data parsed into
 * a PushInfo. handlePushInfo records a push event and schedules PushInfoAction on the main thread,
 * which calls openPushUrl to start DummyActivity with the open_url extra. A null payload, missing
 * URL, network error or parse error ends the flow with a log line or a printed stack trace, and
 * nothing is opened.
 */
package com.bravero.rehu.data;

import android.content.Intent;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.common.push.BTimePayloadParserV1.model.PushInfo;
import com.bravero.common.push.BTimePayloadParserV1.model.PushMeta;
import com.bravero.common.push.PushService;
import com.bravero.rehu.activity.DummyActivity;
import com.qihoo.sdk.report.QHStatAgent;
import com.bravero.log.TinkerLogger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import rx.android.schedulers.AndroidSchedulers;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.StringReader;

public class PushPayloadHandler implements PushService.PayloadHandler {

	@Override
	public void handlePayload(byte[] payload) {

		// check
		if (payload == null) {
			return;
		}

		// extract
		String payloadString = new String(payload);
		String url = extractPushUrl(payloadString);
		if (TextUtils.isEmpty(url)) {
			TinkerLogger.d("BTimePayloadParserV1: RetrievePushService handleIntent url is empty!");
			return;
		}

		// retrieve push info
		OkHttpClient client = new OkHttpClient.Builder().build();
		Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					// Any exception here, including a missing status or data field or an empty
					// body, is caught below and only printed.
					String jsonString = response.body().string();
					JsonParser parser = new JsonParser();
					JsonReader reader = new JsonReader(new StringReader(jsonString));
					JsonObject json = parser.parse(reader).getAsJsonObject();

					// Only status 0 proceeds; any other status is dropped without logging.
					if (json.get("status").getAsInt() == 0) {
						String data = json.get("data").toString();
						PushInfo pushInfo = new Gson().fromJson(data, PushInfo.class);
						handlePushInfo(pushInfo);
					}
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}
		});
	}

	private String extractPushUrl(String payload) {
		try {
			Gson gson = new Gson();
			PushMeta pushMeta = gson.fromJson(payload, PushMeta.class);
			// A parse failure, or a null result from Gson for an empty payload, ends up returning
			// null.
			return pushMeta.pushUrl;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return null;
	}

	private void handlePushInfo(PushInfo pushInfo) {
		QHStatAgent.onPushEvent(ActivityTracker.getContext(), pushInfo.id, 1L);

		// The OkHttp callback runs on a background thread, so opening the page is moved to the
		// main thread.
		AndroidSchedulers.mainThread().createWorker().schedule(PushInfoAction.create(pushInfo));
	}

	static void openPushUrl(PushInfo pushInfo) {
		if (!TextUtils.isEmpty(pushInfo.open_url)) {
			Intent intent = new Intent(ActivityTracker.getContext(), DummyActivity.class);
			intent.putExtra("open_url", pushInfo.open_url);
			// NEW_TASK lets startActivity run from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityTracker.getContext().startActivity(intent);
		}
	}
}
