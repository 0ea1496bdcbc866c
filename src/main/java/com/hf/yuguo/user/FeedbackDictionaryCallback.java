/*
 * Loads the feedback category dictionary. Entries with dicType "1" go to suggestionOptions, "2" to
 * complaintOptions, and others are dropped. It also decides selectedId: the current id is kept
 * only if the suggest radio is checked and that id is still among the suggestions. Otherwise the
 * first suggestion's id replaces it, and if there are no suggestions selectedId stays as it was.
 * The suggest radio is then checked.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.FeedbackSelection;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackDictionaryCallback implements HttpRequestUtils.ResponseCallback {

	private final FeedbackActivity activity;

	FeedbackDictionaryCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject object = new JSONObject(json);
			// The success flag is kept in selectedIdText.
			activity.selectedIdText = object.getString("success");
			if ("true".equals(activity.selectedIdText)) {
				JSONArray dictionaryList = object.getJSONArray("dictionaryList");
				String previousId = activity.selectedId;
				String defaultId = null;
				boolean keepSelection = false;
				activity.suggestionOptions.clear();
				activity.complaintOptions.clear();
				for (int i = 0; i < dictionaryList.length(); i++) {
					FeedbackSelection selection = new FeedbackSelection();
					JSONObject obj = (JSONObject) dictionaryList.opt(i);
					selection.setId(obj.getString("id"));
					selection.setDicType(obj.getString("dicType"));
					selection.setDicName(obj.getString("dicName"));
					if ("1".equals(selection.getDicType())) {
						activity.suggestionOptions.add(selection);
					} else if ("2".equals(selection.getDicType())) {
						activity.complaintOptions.add(selection);
					}
					// The first suggestion's id becomes the default selection.
					if ("1".equals(selection.getDicType())) {
						if (defaultId == null) {
							defaultId = obj.getString("id");
						}
						if (obj.getString("id").equals(previousId)) {
							keepSelection = true;
						}
					}
				}
				// Example: with previousId "7", the radio checked and "7" still a suggestion, "7"
				// is kept. With the radio unchecked, selectedId becomes the first suggestion's id.
				if (!(activity.suggestRadio.isChecked() && keepSelection) && defaultId != null) {
					activity.selectedId = defaultId;
				}
				activity.suggestRadio.setChecked(true);
			} else {
				activity.mToastHelper.show("网络错误");
			}
			// Enabled for any success flag; only a JSONException skips this.
			activity.feedbackSureLayout.setEnabled(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
	}

}
