/*
 * Loads comments for ActivityDetailsActivity. On success, each commentList entry becomes a
 * GoodsCommentVo in activity.comments, the list is bound to commentListView, and the count label
 * and comment layout are shown. On a "false" reply, the comment sections are hidden and the
 * no-comment view is shown. Any exception, not only a JSON one, is printed and leaves the views as
 * they were.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.MerchantCommentAdapter;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载评论
 */
class CommentCallback implements ResponseCallback {
    final ActivityDetailsActivity activity;

    CommentCallback(ActivityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            String msgInfo = jsonObj.getString("success");
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObj.getJSONArray("commentList");
                // A fresh list, so the count below reflects only this response.
                activity.comments = new ArrayList<>();
                for (int i = 0; i < jsonAyy.length(); i++) {
                    GoodsCommentVo comment = new GoodsCommentVo();
                    JSONObject json = (JSONObject) jsonAyy.opt(i);
                    comment.setCommentLevel(json.getString("commentLevel"));
                    comment.setComment(json.getString("comment"));
                    // The avatar path from the response is prefixed with the image host to form a
                    // full URL.
                    comment.setHeadIco("https://images.shop.example/" + json.getString("imgHeadIco"));
                    comment.setNickName(json.getString("nickName"));
                    comment.setCommentTime(json.getString("commentTime"));
                    // images is stored as the raw string from the response.
                    comment.setCommentImages(json.getString("images"));
                    activity.comments.add(comment);
                }
                MerchantCommentAdapter merchantCommentAdapter = new MerchantCommentAdapter(
                        activity, activity.comments,1);
                activity.commentListView.setAdapter(merchantCommentAdapter);
                activity.otherCommentLayout.setVisibility(View.VISIBLE);
                activity.unmerchantCommentView.setVisibility(View.GONE);
                // The label counts the parsed entries; for example, three entries give "3条评论".
                activity.commentCountView.setText(activity.comments.size() + "条评论");
            } else if ("false".equals(msgInfo)) {
                // seeCommentLayout is hidden only here; the success branch does not make it
                // visible again.
                activity.seeCommentLayout.setVisibility(View.GONE);
                activity.otherCommentLayout.setVisibility(View.GONE);
                activity.unmerchantCommentView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
