package com.brarodex.a.txl.activity.calllog;

import android.view.View;

final class LoadCompleteTask implements Runnable{
	final CallLogLoader loader;
	
	LoadCompleteTask(CallLogLoader loader){
		this.loader = loader;
	}
	@Override
	public final void run() {
		// Hides the spinner that reload showed. INVISIBLE keeps its layout space.
		this.loader.activity.progressBar.setVisibility(View.INVISIBLE);
		this.loader.activity.adapter.setRecords(this.loader.activity.records);
		this.loader.activity.adapter.notifyDataSetChanged();
		// The first pass only resolves phone contacts; run once more to resolve group cards too.
		if(!this.loader.activity.initialized){
			this.loader.activity.initialized = true;
			loader.activity.reload();
		}
	}
}
