/*
 * Sets up three lists: hot questions in a grid, and categories and documents in lists. The
 * category and document adapters load their own data through loadInitData. Hot questions are
 * fetched here on a background thread through the application's question API and handed to
 * ResultHandler, which swaps in the grid's list. Tapping a hot question opens
 * SuppQuseDetailActivity with the item as "question".
 */
package com.melbeno.sociax.android.support;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.DocumentListAdapter;
import com.melbeno.sociax.adapter.QuesCateAdapter;
import com.melbeno.sociax.adapter.QuesCateGridAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 帮助中心: the often asked questions (a question opens its answer), the question categories (a
 * category opens its questions) and the documents.
 */
public class SuppMainActivity extends ThinksnsAbscractActivity {

	private QuesCateGridAdapter hotAdapter;
	private ResultHandler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());

		GridView hotGrid = (GridView) findViewById(R.id.support_hot_grid);
		hotAdapter = new QuesCateGridAdapter(this);
		// An empty list is set first so the grid has something to show before the fetch returns.
		hotAdapter.setList(new ListData<SociaxItem>());
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SuppMainActivity.this, SuppQuseDetailActivity.class);
				// SuppQuseDetailActivity reads this extra back with getSerializable and casts it
				// to Question.
				intent.putExtra("question", (SociaxItem) hotAdapter.getItem(position));
				startActivity(intent);
			}
		});

		QuesCateAdapter cateAdapter = new QuesCateAdapter(this, new ListData<SociaxItem>());
		((ListView) findViewById(R.id.support_cate_list)).setAdapter(cateAdapter);
		// Each adapter is attached to its list before it starts loading.
		cateAdapter.loadInitData();

		DocumentListAdapter documentAdapter = new DocumentListAdapter(this, new ListData<SociaxItem>());
		((ListView) findViewById(R.id.support_document_list)).setAdapter(documentAdapter);
		documentAdapter.loadInitData();

		// Created before the thread starts, because the thread calls resultHandler.obtainMessage.
		resultHandler = new ResultHandler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
					msg.obj = ((Thinksns) getApplicationContext()).getQuestionApi().getHotQuestion();
				} catch (ApiException e) {
					// A failure sends null, which the handler ignores, leaving the grid empty with
					// no message shown.
					msg.obj = null;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Only a non-null result replaces the grid's list.
			if (msg.obj != null) {
				hotAdapter.setList((ListData<SociaxItem>) msg.obj);
				hotAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.support_main;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
