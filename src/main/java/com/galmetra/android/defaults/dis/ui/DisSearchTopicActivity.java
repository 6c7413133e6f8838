/*
 * Lets the user type a new topic and save it. On confirm, the text must be non-empty and at most
 * 20 characters before it is sent to the discover service. On success the screen finishes and
 * hands the typed text and the returned topic id back to its caller. A list of topics is loaded
 * once through an adapter at start-up, and the back and clear buttons close the screen or empty
 * the field.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.dis.adapter.TopicSearchAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.Topic;
import com.galmetra.android.defaults.dis.view.DisMaxLengthDialog;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class DisSearchTopicActivity extends BaseAppCompatActivity {

	private TopicSearchAdapter topicSearchAdapter;
	private TbcListView tbcListView;
	private ImageView backBtn,cancelEdit;
	private EditText topicEdit ;
	private TextView topicCompleteText;
	/**
	 * Set on each confirm tap to the subscription of the latest save request.
	 */
	protected Subscription mSubscription;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_add_topic);
		initView();

	}
	
	private void initView(){

		tbcListView=(TbcListView)findViewById(R.id.dis_search_topic_listview);
		// The list is filled once by updateData(true) below, since pull-down refresh is turned
		// off.
		tbcListView.setPullDownRefreshAble(false); 
		tbcListView.setDefalutEmptyView(null);
		topicSearchAdapter=new TopicSearchAdapter(tbcListView,this);
		tbcListView.setAdapter(topicSearchAdapter);
		topicSearchAdapter.updateData(true);
		backBtn=(ImageView) findViewById(R.id.return_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		topicEdit=(EditText) findViewById(R.id.dis_search_topic_edit);
		topicCompleteText=(TextView) findViewById(R.id.dis_topic_complete);
		cancelEdit=(ImageView) findViewById(R.id.dis_search_topic_cancel);
		cancelEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				topicEdit.setText("");
			}
		});
		topicCompleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Declared final so that onNext can put this same text into the result intent.
				final String topicContent = topicEdit.getText().toString() ;
				Topic topic = new Topic();
				// Empty text shows a toast and returns before the length check or any request.
				if (StringUtils.isNotEmpty(topicContent)) {
					topic.setTitle(topicContent);
				}else {
					ActivityUtils.showCenterShortToast(DisSearchTopicActivity.this, getString(R.string.discover_enter_topic_two));
					return ;
				}
				// Length is counted in Java chars, so 21 characters opens the dialog and sends
				// nothing, while exactly 20 passes through.
				if(topicContent.length() > 20){
					//如果超过20字，则输入的字面太大
					DisMaxLengthDialog maxLengthDialog = new DisMaxLengthDialog(DisSearchTopicActivity.this, getString(R.string.discover_less_than_twenty), getString(R.string.tmc_unlock_ok));
					maxLengthDialog.show();
					return ;
				}
				Observable<ResponseModel<String>> observable = ServiceManager.getService(DiscoverService.class).saveUniqueTopic(topic);
				// The RxJavaUtil transformer is applied before subscribing. A failure reaches
				// onError, which turns the throwable into AppErrorInfo and shows it, leaving the
				// screen open for another try.
				mSubscription = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
						.subscribe(new Observer<String>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
								DisSearchTopicActivity.this.showErrorMessage(errorInfo);
							}

							@Override
							public void onNext(final String topicId) {
								Intent intent = new Intent() ;
								intent.putExtra("topic",topicContent) ;
								intent.putExtra("topicId", topicId) ;
								// Result code 1011 with the "topic" and "topicId" extras is what a
								// caller that started this screen for a result receives.
								DisSearchTopicActivity.this.setResult(1011, intent);
								DisSearchTopicActivity.this.finish();
							}
						});
			}
		});
	
	}
	
}
