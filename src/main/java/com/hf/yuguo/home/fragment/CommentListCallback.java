/*
 * Parses a comment-list reply into GoodsCommentVo objects, appends them to the comments list of
 * TakeawayEvaluateFragment, then asks the fragment to show them. Each call appends rather than
 * replaces, so a fresh first page depends on the list being cleared beforehand, as RefreshTask
 * does. Network errors only dismiss the loading dialog.
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentListCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayEvaluateFragment fragment;

    CommentListCallback(TakeawayEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // On success, showComments runs. On a non-success reply, only the loading dialog is
            // dismissed. A parse error also dismisses the loading dialog.
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("commentList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    GoodsCommentVo vo = new GoodsCommentVo();
                    // A null or non-object entry makes the following lines throw, and the catch
                    // only dismisses the dialog; items added before that entry stay in the list
                    // and showComments is not called.
                    JSONObject obj = (JSONObject) jsonArray.opt(i);
                    vo.setCommentLevel(obj.getString("commentLevel"));
                    vo.setComment(obj.getString("comment"));
                    // The reply's imgHeadIco value is appended to a fixed image host prefix.
                    vo.setHeadIco("https://images.shop.example/" + obj.getString("imgHeadIco"));
                    vo.setNickName(obj.getString("nickName"));
                    vo.setCommentTime(obj.getString("commentTime"));
                    // images is stored as the raw string from the reply, without splitting.
                    vo.setCommentImages(obj.getString("images"));
                    this.fragment.comments.add(vo);
                }
                this.fragment.showComments();
                return;
            }
            this.fragment.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.loadingDialog.dismiss();
        }
    }

    public void onError(VolleyError error) {
        this.fragment.loadingDialog.dismiss();
    }
}
