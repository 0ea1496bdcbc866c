/*
 * Handles the server reply for one comment: it copies the author's avatar, nickname and time, plus
 * the first comment entry, into the activity's commentVo, then pushes those values into the
 * activity's views. The "success" string is stored on the activity before the check, so the
 * activity sees the outcome even when the rest of the body fails to parse. Attachment paths arrive
 * as one semicolon-separated string. Each path becomes a host-prefixed URL appended to imageUrls,
 * and the image adapter is then told to redraw.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AssessedLoadCallback implements HttpRequestUtils.ResponseCallback{

	final AssessedActivity activity;

	AssessedLoadCallback(AssessedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try
		{
			JSONObject responseObj = new JSONObject(response);
			activity.commentCode = responseObj.getString("success");
			if ("true".equals(activity.commentCode))
			{
				activity.commentVo.setHeadIco("https://img.shop.example/" + responseObj.getString("headIco"));
				activity.commentVo.setNickName(responseObj.getString("nickName"));
				activity.commentVo.setCreateTime(responseObj.getString("createTime"));

				JSONArray commentsArray = responseObj.getJSONArray("commentList");
				// Only the first element of commentList is read. An empty array makes
				// getJSONObject throw JSONException, which is caught below and leaves every view
				// unchanged.
				JSONObject commentObj = commentsArray.getJSONObject(0);
				activity.commentVo.setCommentLevel(commentObj.getString("commentLevel"));
				activity.commentVo.setComment(commentObj.getString("comment"));
				activity.commentVo.setCommentAttachUrl(commentObj.getString("commentAttachUrl"));

				// Both a Java null and the literal text "null" skip the image step. Otherwise
				// "a.jpg;b.jpg" becomes two prefixed URLs.
				if (activity.commentVo.getCommentAttachUrl() != null && !"null".equals(activity.commentVo.getCommentAttachUrl()))
				{
					String[] tempArray = activity.commentVo.getCommentAttachUrl().split(";");
					for (int i=0; i<tempArray.length; i++)
					{
						activity.imageUrls.add("https://img.shop.example/" + tempArray[i]);
					}
				}

				activity.avatarUrl = activity.commentVo.getHeadIco();
				activity.loadAvatar(activity.requestQueue);
				activity.usernameText.setText(activity.commentVo.getNickName());
				activity.timeText.setText(activity.commentVo.getCreateTime());
				// The level is halved for the rating bar, so "8" shows 4 stars. A non-numeric
				// level throws NumberFormatException, which this catch does not handle.
				activity.ratingBar.setRating(Float.parseFloat(activity.commentVo.getCommentLevel()) / 2);
				activity.contentText.setText(activity.commentVo.getComment());
				// imageUrls is only appended to here, so a second successful reply adds to the
				// images already listed.
				activity.imageAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {

	}
}
