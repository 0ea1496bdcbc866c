/*
 * Shows a list of flash-sale items that the caller passes through the intent, with no network
 * loading of its own. initViews creates and attaches the adapter, so it has to run before
 * initData, which fills that adapter.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SecKillVo;
import com.hf.yuguo.sort.adapter.SecKillAdapter;

import java.util.List;

/*
 * 更多秒杀抢购页面
 */
public class SecKillMoreActivity extends Activity{

	private ListView secKillListView;
	private List<SecKillVo> secKillList;
	private SecKillAdapter secKillAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sec_kill_more);
		initViews();
		initData();
	}

	
	private void initViews(){
		secKillListView = (ListView) findViewById(R.id.lv_sec_kill_more);
		secKillAdapter = new SecKillAdapter(SecKillMoreActivity.this);
		secKillListView.setAdapter(secKillAdapter);
		
	}
	
	private void initData(){
		// Unchecked cast of the "data" extra; when the extra is absent, null is passed straight to
		// setItems.
		secKillList = (List<SecKillVo>) getIntent().getSerializableExtra("data");
		secKillAdapter.setItems(secKillList);
		
	}
	
	public void Back(View view){
		finish();
	}
}
