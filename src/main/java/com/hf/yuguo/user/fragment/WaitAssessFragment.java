/*
 * Shows the list of goods awaiting review for the user in AssessActivity. onCreateView creates a
 * private Volley queue, and onViewCreated looks up the empty-state layout and list view and then
 * posts the load. AssessGoodsCallback fills goodsList, adapter and successState and updates the
 * views. The lookup must come before the request, because the callback writes to those views.
 */
package com.hf.yuguo.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.user.AssessActivity;
import com.hf.yuguo.user.adapter.GoodsWaitAssessAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitAssessFragment extends Fragment
{
    /**
     * Package-visible fields are shared with AssessGoodsCallback, which writes them when the reply
     * arrives.
     */
    LinearLayout noAssessLayout;
    ListView assessListView;
    private RequestQueue requestQueue;
    List<MallGoodsVo> goodsList=new ArrayList<MallGoodsVo>();
    GoodsWaitAssessAdapter adapter;
    String successState;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_wait_assess,
                null);

        // A new queue is created on each view creation, paired with stop() in onDestroyView.
        requestQueue= Volley.newRequestQueue(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        noAssessLayout=(LinearLayout)view.findViewById(R.id.no_wait_assess_layout);
        assessListView=(ListView)view.findViewById(R.id.wait_assess_lv);
        loadNotCommentGoods();
    }

    private void loadNotCommentGoods()
    {
        Map<String, String> params= HttpRequestUtils.buildSignedParams();
        // userId is read from AssessActivity's static field at the moment the request is built.
        params.put("userId",AssessActivity.userId);
        params.put("status","5");
        HttpRequestUtils.postRequest(requestQueue,"https://www.yg669.com/yg/goodsComment/getNotCommentGoods.do", (HashMap)params, new AssessGoodsCallback(this));
    }

    @Override
    public void onDestroyView()
    {
        // Stops the queue's dispatch threads when the view is destroyed; the next onCreateView
        // creates a fresh queue.
        requestQueue.stop();
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // cancelAll(this) cancels only requests tagged with this fragment.
        requestQueue.cancelAll(this);
    }
}
