/*
 * Pages the current user's collected materials from the server and shows each one as a row with
 * its cover, title and creation time. The base list adapter passes a Page to loadData, which
 * clears its rows, sends it with the current keyword, and returns the server's page, or null on
 * any failure. getItemView recycles rows through a ViewHolder kept in the view tag, and
 * setItemView fills the row and wires click and long-click to the listener. That listener must be
 * set through setMaterialSelectedListener before any row is touched.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.List;

public class TamCollectAdapter extends BaseListViewAdapter<MaterialInfo> {
	
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	//选择素材的监听器
	private OnMaterialSelectedListener mMaterialSelectedListener;
	
	/**
	 * Search keyword sent with every loadMyCollectedMaterials call; it stays in effect until
	 * setKeyword replaces it and only affects the next load.
	 */
	private String mKeyword;
	
	public TamCollectAdapter(TbcListView tbcListView, Context context) {
		super(tbcListView);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	//查询收藏的素材
	@Override
	public Page<MaterialInfo> loadData(Page<MaterialInfo> page) {
		// Stays null when the call throws, the body is missing or the code is not SUCCESS, so the
		// caller gets no page instead of an exception.
		Page<MaterialInfo> resultPage = null;
		// Rows are cleared so the page sent as the request carries only its paging fields, not the
		// items already loaded.
		page.setRows(null);
		try {
			// execute() runs the request synchronously and blocks the calling thread until the
			// response arrives.
			ResponseModel<Page<MaterialInfo>> responseModel = ServiceManager
				.getCallService(TamService.class).loadMyCollectedMaterials(page, mKeyword).execute().body();
			if (responseModel != null && responseModel.getCode() == AppErrorCode.SUCCESS) {
				resultPage = responseModel.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("接口请求出错，loadMyCollectedMaterials", e);
		}
		
		return resultPage;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated and given a holder; a recycled row reuses the holder in its
		// tag, so setItemView must overwrite every field and listener each time.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.tam_collect_list_item, parent, false);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
        setItemView(position, viewHolder);
		return convertView;
	}
	
	private void setItemView(final int index, ViewHolder viewHolder) {
		// itemList is the base adapter's list of rows loaded so far, indexed by list position.
		final MaterialInfo materialInfo = itemList.get(index);
		//显示素材的封面
		Glide.with(mContext).load(materialInfo.getCoverImageUrl()).apply(new RequestOptions()
				.placeholder(R.drawable.graph_cover_default_img).error(R.drawable.graph_cover_default_img)
				.centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.coverImg);
		//显示素材的名称和创建时间
		viewHolder.nameTv.setText(materialInfo.getMaterialTitle());
		// longValue() needs a non-null creation time; the pattern gives minute precision with no
		// seconds.
		viewHolder.timeTv.setText(
				DateUtil.formatDate(materialInfo.getCreateTime().longValue(), "yyyy-MM-dd HH:mm"));
		//设置列表项的点击事件
		viewHolder.itemLayout.setOnLongClickListener(view -> {
			// A long press reports the raw material id and title rather than a link.
			mMaterialSelectedListener.OnMaterialLongClick(materialInfo.getMaterialId(),materialInfo.getMaterialTitle());
			// Returning true consumes the long press, so the click listener below does not also
			// fire.
			return true;
		});
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击素材列表项，生成微课链接并回调
	            String url = TamUtil.getMircoActivityLink("MICRO_COURSE",
			            null, materialInfo.getMaterialId(), null);
                // A normal click reports a link built by TamUtil from the "MICRO_COURSE" type and
                // the material id, with the other two arguments null.
                mMaterialSelectedListener.OnMaterialClick(url,materialInfo.getMaterialTitle());
            }
        });
	}

	@Override
	protected void updateMainView(Message msg) {

	}

	/**
	 * 获取当前List
	 * @return
	 */
	public List<MaterialInfo> getList() {
		// Returns the adapter's own list, so callers that change it change what the adapter shows.
		return itemList;
	}

	/**
	 * 设置素材列表点击监听事件
	 * @param mMaterialSelectedListener
	 */
	public void setMaterialSelectedListener(
			OnMaterialSelectedListener mMaterialSelectedListener) {
		// Both click handlers of every row read this field when they fire.
		this.mMaterialSelectedListener = mMaterialSelectedListener;
	}

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	//初始化视图
	private ViewHolder initViewHolder(View view) {
		// View lookups are done once per inflated row and cached in the holder for later
		// rebinding.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.coverImg = (ImageView) view.findViewById(R.id.tam_collect_list_item_cover);
		viewHolder.nameTv = (TextView) view.findViewById(R.id.tam_collect_list_item_name);
		viewHolder.timeTv = (TextView) view.findViewById(R.id.tam_collect_list_item_time);
		viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.tam_collect_list_item_layout);
		return viewHolder;
	}

	private class ViewHolder {

		ImageView coverImg;
		TextView nameTv;
		TextView timeTv;
		RelativeLayout itemLayout;
	}

	/**
	 * A long click delivers the material id and a click delivers a built link; both also pass the
	 * material title.
	 */
	public interface OnMaterialSelectedListener {
		void OnMaterialLongClick(String materialId,String materialTitle);
		void OnMaterialClick(String url,String materialTitle);
	}
}
