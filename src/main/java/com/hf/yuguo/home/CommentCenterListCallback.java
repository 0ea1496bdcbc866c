/*
 * Parses one page of goods comments from the reply into the activity's lists. Each comment goes
 * into either the list with images or the list without, and every comment also goes into the full
 * list. On page 1 all three lists are replaced, while later pages append to them; the activity's
 * refreshList is then called. If the flag is not "true", the adapter gets an empty list unless the
 * activity is loading more, so a failed further page keeps what is already shown.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

 class CommentCenterListCallback implements HttpRequestUtils.ResponseCallback {
     final CommentCenterActivity activity;

     CommentCenterListCallback(CommentCenterActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onSuccess(String response) {
         try {
             JSONObject json = new JSONObject(response);
             String success= json.getString("success");
             if("true".equals(success)){
                 JSONArray commentInfo = json.getJSONArray("commentList");
                 activity.extraText=json.getString("totalPages");//总页数
                 // a later page is added to the pages shown
                 if (activity.defaultPage == 1) {
                     activity.commentComments = new ArrayList<GoodsCommentVo>();
                     activity.allComments = new ArrayList<GoodsCommentVo>();
                     activity.picComments = new ArrayList<GoodsCommentVo>();
                 }
                 for (int i = 0; i < commentInfo.length(); i++) {
                     GoodsCommentVo bank = new GoodsCommentVo();
                     // The cast assumes each entry is a JSON object; any other element throws, and
                     // the catch below ends the whole page.
                     JSONObject item = (JSONObject) commentInfo.opt(i);
                     bank.setCommentLevel(item.getString("commentLevel"));
                     bank.setComment(item.getString("comment"));
                     bank.setHeadIco("https://images.shop-service.example/"+item.getString("imgHeadIco"));
                     bank.setNickName(item.getString("nickName"));
                     bank.setCommentTime(item.getString("commentTime"));
                     bank.setCommentImages(item.getString("images"));
                     // JSONObject.getString turns a JSON null into the text "null", so that text
                     // marks a comment with no images.
                     if(!"null".equals(item.getString("images"))){//有图
                         activity.picComments.add(bank);
                     }else{//无图
                         activity.commentComments.add(bank);
                     }
                     activity.allComments.add(bank);
                 }
                 activity.refreshList();
             }else{
                 if (!activity.loadingMore) {
                     activity.emptyComments = new ArrayList<GoodsCommentVo>();
                     activity.commentAdapter.setComments(activity.emptyComments);
                 }
             }
         }catch (Exception e1) {
             e1.printStackTrace();
         }
     }
     @Override
     public void onError(VolleyError error) {
     }
 }
