/*
 * Builds the help screen. It picks a layout by screen type, shows the support phone number from
 * the cached pricing response, and asks OpenIdManager for help entries, passing HelpInfoCallback
 * this view. Questions and answers live in items and are shown through FaqAdapter. The adapter
 * reads expandedItems to decide, row by row, whether the answer is visible, and hands each row's
 * holder and position to a FaqClickListener on every bind.
 */
package com.fentenix.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.fastpay.util.ResourceHelper;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.protocol.model.FaqItem;
import com.fentenix.pay.mobile.protocol.request.HelpInfoRequest;
import com.fentenix.plat.MyApplication;
import com.fentenix.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.BitSet;

public class ServiceCenterView extends LinearLayout {

	/**
	 * Starts empty, so the adapter shows no rows until entries are added.
	 */
	ArrayList<FaqItem> items = new ArrayList<>();
	
	/**
	 * Bit n set means row n shows its answer; unset bits, which is every bit at the start, keep
	 * answers hidden.
	 */
	BitSet expandedItems = new BitSet();
	
	ListView listView;
	FaqAdapter adapter;
	
	private Context context;
	
	private TextView phoneText;
	
	static final String TAG = ServiceCenterView.class.getSimpleName();

	public ServiceCenterView(Context context) {
		this(context, null);
	}

	public ServiceCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// Type 0 gets the _h layout and any other value the _v one; both must provide the ids
		// looked up below.
		if(SDKApi.mScreenType == 0) {
			LayoutInflater.from(context).inflate(ResourceHelper.getLayout(context, "aipay_service_center_layout_h"), this);

		} else {
			LayoutInflater.from(context).inflate(ResourceHelper.getLayout(context, "aipay_service_center_layout_v"), this);
		}
		
		TitleBar titleBar = new TitleBar(context, findViewById(ResourceHelper.getId(context, "v_title_aipay")));
		titleBar.setOnBackListener(new ServiceCenterBackListener(this));
		titleBar.setTitle("示例服务中心");

		phoneText = (TextView)findViewById(ResourceHelper.getId(this.context, "tv_phone_aipay"));
		// MyApplication's pricing response must be loaded before this view is built, or this line
		// dereferences null.
		phoneText.setText(MyApplication.getInstance().mPricingMessageResponse.phone);
		
		listView = (ListView)findViewById(ResourceHelper.getId(context, "faq_list"));
		
		HelpInfoRequest request = new HelpInfoRequest();
		// The cast requires that the view was created with an Activity as its context.
		OpenIdManager.getInstance().getHelpInfo((Activity) context, request, new HelpInfoCallback(this));
		
	}
	
	final class FaqAdapter extends BaseAdapter{
		
		@Override
		public final int getCount(){
			return items.size();
		}
		
		@Override
		public final Object getItem(int pos){
			return items.get(pos);
		}
		
		@Override
		public final long getItemId(int pos){
			// The position doubles as the id, so ids stay stable only while items keeps its order.
			return pos;
		}
		
		@Override
		public final View getView(int pos, View v, ViewGroup parent){
			
			ViewHolder holder;
			// A recycled row reuses its ViewHolder, so the findViewById lookups run only when a
			// row is first inflated.
			if(v == null){
				v = LayoutInflater.from(context).inflate(ResourceHelper.getLayout(getContext(), "aipay_service_center_layout_item"), null);
				holder = new ViewHolder();
				holder.question = (TextView)v.findViewById(ResourceHelper.getId(getContext(), "faq_question"));
				holder.answer = (TextView)v.findViewById(ResourceHelper.getId(getContext(), "faq_answer"));
				holder.answerLayout = (LinearLayout)v.findViewById(ResourceHelper.getId(getContext(), "faq_answer_linear"));
				holder.questionLayout = (LinearLayout)v.findViewById(ResourceHelper.getId(getContext(), "faq_question_linear"));
				v.setTag(holder);
			}else{
				holder = (ViewHolder)v.getTag();
			}
			
			FaqItem item = items.get(pos);
			
			holder.question.setText(item.question);
			holder.answer.setText(item.answer);
			
			// Visibility is set in both branches because a recycled row may still show the
			// previous row's state.
			if(expandedItems.get(pos)){
				holder.answerLayout.setVisibility(View.VISIBLE);
			}else{
				holder.answerLayout.setVisibility(View.GONE);
			}
			
			// A new listener on each bind ties the click to the current position, not the one the
			// recycled row had before.
			holder.questionLayout.setOnClickListener(new FaqClickListener(this, holder, pos));
			
			return v;
		}
	}
	
	static final class ViewHolder{
		public TextView question;
		public TextView answer;
		public LinearLayout answerLayout;
		public LinearLayout questionLayout;
	}
}
