/*
 * Handles the merchant comment list response for MerchantDetailsActivity. When the JSON field
 * success is "true", it rebuilds activity.comments from the commentList array, binds that list to
 * commentList through a MerchantCommentAdapter, and shows the comment section with a count. When
 * success is "false", it hides both comment layouts and shows the no-comment text. Any other
 * success value changes nothing, and any exception is printed and stops the update.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.MerchantCommentAdapter;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentListCallback implements HttpRequestUtils.ResponseCallback {
    final MerchantDetailsActivity activity;

    CommentListCallback(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject jsonResult = new JSONObject(jsonResponse);
            String success = jsonResult.getString("success");
            if ("true".equals(success)) {
                JSONArray commentArray = jsonResult.getJSONArray("commentList");
                // The list is replaced before the loop, so if an element fails to parse, the
                // exception skips the adapter and view updates and activity.comments keeps only
                // the items read so far.
                activity.comments = new ArrayList<>();
                for (int i = 0; i < commentArray.length(); i++) {
                    GoodsCommentVo comment = new GoodsCommentVo();
                    JSONObject commentObj = (JSONObject) commentArray.opt(i);
                    comment.setCommentLevel(commentObj.getString("commentLevel"));
                    comment.setComment(commentObj.getString("comment"));
                    // The imgHeadIco value is appended to a fixed base address to form the avatar
                    // URL.
                    comment.setHeadIco("https://images.example/" + commentObj.getString("imgHeadIco"));
                    comment.setNickName(commentObj.getString("nickName"));
                    comment.setCommentTime(commentObj.getString("commentTime"));
                    comment.setCommentImages(commentObj.getString("images"));
                    activity.comments.add(comment);
                }
                MerchantCommentAdapter commentAdapter = new MerchantCommentAdapter(activity, activity.comments, 1);
                activity.commentList.setAdapter(commentAdapter);
                activity.otherCommentLayout.setVisibility(View.VISIBLE);
                activity.unmerchantCommentText.setVisibility(View.GONE);
                // Uses the parsed count, so three elements give "3条评论".
                activity.commentCountView.setText(activity.comments.size() + "条评论");
            } else if ("false".equals(success)) {
                activity.unmerchantCommentText.setVisibility(View.VISIBLE);
                activity.seeCommentLayout.setVisibility(View.GONE);
                activity.otherCommentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
